/*
 * Writes WatchingModel objects into an ObjectBox store. The nested Factory, exposed through
 * WatchingModel_, builds a cursor per transaction. put spreads one entity over three native
 * collect calls: the strings first, then year with the ids, lastTime, booleans and imdb, then
 * totalTime with the entity id. The returned id is then copied back into the entity. Property ids
 * are taken from the Property fields of WatchingModel_.
 */
package app.dalvefen.free.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class WatchingModelCursor extends Cursor<WatchingModel> {
    static final class Factory implements CursorFactory<WatchingModel> {
        public Cursor<WatchingModel> createCursor(io.objectbox.Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WatchingModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The same getter WatchingModel_ returns from getIdGetter, so the store and this cursor read
     * the same id field.
     */
    private static final WatchingModel_.WatchingModelIdGetter ID_GETTER = WatchingModel_.__ID_GETTER;

    private final static int __ID_mainId = WatchingModel_.mainId.id;
    private final static int __ID_isSeries = WatchingModel_.isSeries.id;
    private final static int __ID_seriesId = WatchingModel_.seriesId.id;
    private final static int __ID_nameFa = WatchingModel_.nameFa.id;
    private final static int __ID_nameEn = WatchingModel_.nameEn.id;
    private final static int __ID_titleImdb = WatchingModel_.titleImdb.id;
    private final static int __ID_image = WatchingModel_.image.id;
    private final static int __ID_dubbed = WatchingModel_.dubbed.id;
    private final static int __ID_subtitled = WatchingModel_.subtitled.id;
    private final static int __ID_imdb = WatchingModel_.imdb.id;
    private final static int __ID_year = WatchingModel_.year.id;
    /**
     * lastTime and totalTime, ids 13 and 14, are the fields WatchLaterModelCursor does not have;
     * the extra long values are why put needs a third call.
     */
    private final static int __ID_lastTime = WatchingModel_.lastTime.id;
    private final static int __ID_totalTime = WatchingModel_.totalTime.id;

    public WatchingModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WatchingModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WatchingModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(WatchingModel entity) {
        String nameFa = entity.nameFa;
        // Null strings go out with property id 0, so that field is skipped; image null gives __id8
        // = 0 instead of 8.
        int __id5 = nameFa != null ? __ID_nameFa : 0;
        String nameEn = entity.nameEn;
        int __id6 = nameEn != null ? __ID_nameEn : 0;
        String titleImdb = entity.titleImdb;
        int __id7 = titleImdb != null ? __ID_titleImdb : 0;
        String image = entity.image;
        int __id8 = image != null ? __ID_image : 0;

        // Flag 1 with id 0 opens the put; no id comes back from this call.
        collect400000(cursor, 0, 1, __id5, nameFa, __id6, nameEn, __id7, titleImdb, __id8, image);

        String year = entity.year;
        int __id12 = year != null ? __ID_year : 0;

        // Middle call: id 0 and flag 0 neither open nor finish the record. Its pairs already hold
        // mainId, seriesId, lastTime, the three booleans as 1 or 0, and imdb, leaving no room for
        // totalTime.
        collect313311(cursor, 0, 0, __id12, year, 0, null, 0, null, 0, null,
                __ID_mainId, entity.mainId,
                __ID_seriesId, entity.seriesId,
                __ID_lastTime, entity.lastTime,
                __ID_isSeries, entity.isSeries ? 1 : 0,
                __ID_dubbed, entity.dubbed ? 1 : 0,
                __ID_subtitled, entity.subtitled ? 1 : 0,
                __ID_imdb, entity.imdb,
                0, 0);

        // Finishing call: carries the entity's id, where 0 asks for a new one, and flag 2, and
        // returns the id the record now has; only totalTime is a real value, the other pairs are
        // zero.
        long __assignedId = collect004000(cursor, entity.id, 2, __ID_totalTime,
                entity.totalTime, 0, 0, 0, 0, 0, 0);
        // Written back so that a later put of the same object updates the record instead of adding
        // a new one.
        entity.id = __assignedId;
        return __assignedId;
    }
}
