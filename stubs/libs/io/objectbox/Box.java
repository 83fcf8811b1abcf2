/*
 * Stand-in for ObjectBox's Box (the ObjectBox native library is not served for this machine): the
 * objects of one entity, kept in memory in id order. put stores a copy, and reads return copies,
 * so an object changed without a put leaves the stored one as it was, as with a database.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Box<T> {
    private static final AtomicLong handles = new AtomicLong();

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final long handle = handles.incrementAndGet();
    private final Map<Long, T> objects = new LinkedHashMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        Cursor.register(handle, this);
    }

    /**
     * Runs the generated cursor, which sets the object's id (a new, higher one when it is 0).
     */
    public synchronized long put(T entity) {
        long id = entityInfo.getCursorFactory().createCursor(new Transaction(), handle, store).put(entity);
        objects.put(id, copy(entity));
        return id;
    }

    synchronized long assignId(long id) {
        if (id == 0) return ++lastId;
        lastId = Math.max(lastId, id);
        return id;
    }

    public synchronized void remove(T entity) {
        objects.remove(entityInfo.getIdGetter().getId(entity));
    }

    public synchronized long count() {
        return objects.size();
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(objects.size());
        for (T entity : objects.values()) all.add(copy(entity));
        return all;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    private T copy(T entity) {
        try {
            T copy = entityInfo.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Field field = entityInfo.getEntityClass().getField(property.name);
                field.set(copy, field.get(entity));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
