/*
 * Stand-in for ObjectBox's ModelBuilder (the ObjectBox native library is not served for this
 * machine). build() gives the model as text, one line per entity or property with its id and
 * type; the in-memory BoxStoreBuilder does not need it.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    /**
     * Every uid argument is dropped in this stub, while ObjectBox's ModelBuilder writes the uids
     * into the model.
     */
    public ModelBuilder lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name).append('\n');
        return new EntityBuilder();
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            model.append(" id ").append(id).append('\n');
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            model.append(" lastPropertyId ").append(id).append('\n');
            return this;
        }

        public EntityBuilder flags(int flags) {
            model.append(" flags ").append(flags).append('\n');
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            model.append(" property ").append(name).append(" type ").append(type).append('\n');
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            model.append("  id ").append(id).append('\n');
            return this;
        }

        public PropertyBuilder flags(int flags) {
            model.append("  flags ").append(flags).append('\n');
            return this;
        }
    }
}
