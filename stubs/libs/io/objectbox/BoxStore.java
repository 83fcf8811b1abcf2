/*
 * Stand-in for ObjectBox's BoxStore (the ObjectBox native library is not served for this machine):
 * an in-memory store with one Box per entity given to the builder. Nothing is written to disk:
 * the data lives as long as the store, at most as long as the process.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> entityInfo : builder.entities) addBox(entityInfo);
    }

    private <T> void addBox(EntityInfo<T> entityInfo) {
        boxes.put(entityInfo.getEntityClass(), new Box<>(this, entityInfo));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        // An entity class not given to the builder gives null here, unlike ObjectBox, which throws
        // IllegalArgumentException.
        return (Box<T>) boxes.get(entityClass);
    }
}
