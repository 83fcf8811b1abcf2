/*
 * Stand-in for ObjectBox's Cursor (the ObjectBox native library is not served for this machine).
 * The generated *Cursor classes send a put in chunks through the collect methods; the chunk with
 * flag 2 (the last) returns the object's id: the one given, or, for 0, the next id of the Box whose
 * handle the cursor holds. The Box keeps the object's field values itself.
 */
package io.objectbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> {
    private static final Map<Long, Box<?>> boxes = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    static void register(long handle, Box<?> box) {
        boxes.put(handle, box);
    }

    private static long collect(long cursor, long keyOrId, int flags) {
        return (flags & 2) != 0 ? boxes.get(cursor).assignId(keyOrId) : 0;
    }

    protected static long collect313311(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyOrId, flags);
    }

    protected static long collect400000(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyOrId, flags);
    }

    protected static long collect004000(long cursor, long keyOrId, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyOrId, flags);
    }
}
