/*
 * Stand-in for ObjectBox's Property (the ObjectBox native library is not served for this machine).
 * name is the entity's field, which the in-memory store reads and copies by reflection.
 */
package io.objectbox;

public class Property<ENTITY> {
    public final int id;
    public final String name;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Only id and name are kept here, while ObjectBox's Property also keeps ordinal, type, isId
     * and dbName.
     */
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name);
    }
}
