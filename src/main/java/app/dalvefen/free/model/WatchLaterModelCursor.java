/*
 * Writes WatchLaterModel objects into an ObjectBox store. The nested Factory is what
 * WatchLaterModel_ hands the store so it can build a cursor for a transaction. put then splits one
 * entity over two native collect calls: first the four name and image strings, then year together
 * with the numeric and boolean fields. The id the store returns is copied back into the entity.
 * Property ids are read from the static Property fields of WatchLaterModel_, so the two classes
 * must agree on them.
 */
package app.dalvefen.free.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class WatchLaterModelCursor extends Cursor<WatchLaterModel> {
    /**
     * Builds one cursor per native cursor handle; WatchLaterModel_ exposes a shared instance of it
     * through getCursorFactory.
     */
    static final class Factory implements CursorFactory<WatchLaterModel> {
        public Cursor<WatchLaterModel> createCursor(io.objectbox.Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WatchLaterModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with WatchLaterModel_, so getId reads the same id field the metadata declares as the
     * id property.
     */
    private static final WatchLaterModel_.WatchLaterModelIdGetter ID_GETTER = WatchLaterModel_.__ID_GETTER;

    /**
     * Each value is the property id, not the ordinal: mainId is declared with ordinal 1 and id 2,
     * so __ID_mainId is 2. These ids tag every value handed to the collect calls.
     */
    private final static int __ID_mainId = WatchLaterModel_.mainId.id;
    private final static int __ID_isSeries = WatchLaterModel_.isSeries.id;
    private final static int __ID_seriesId = WatchLaterModel_.seriesId.id;
    private final static int __ID_nameFa = WatchLaterModel_.nameFa.id;
    private final static int __ID_nameEn = WatchLaterModel_.nameEn.id;
    private final static int __ID_titleImdb = WatchLaterModel_.titleImdb.id;
    private final static int __ID_image = WatchLaterModel_.image.id;
    private final static int __ID_dubbed = WatchLaterModel_.dubbed.id;
    private final static int __ID_subtitled = WatchLaterModel_.subtitled.id;
    private final static int __ID_imdb = WatchLaterModel_.imdb.id;
    private final static int __ID_year = WatchLaterModel_.year.id;

    public WatchLaterModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WatchLaterModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WatchLaterModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(WatchLaterModel entity) {
        String nameFa = entity.nameFa;
        // A null string is sent with property id 0 instead of its own id, the same marker the
        // unused padding pairs carry, so no value is written for it; nameFa null gives __id5 = 0,
        // otherwise 5.
        int __id5 = nameFa != null ? __ID_nameFa : 0;
        String nameEn = entity.nameEn;
        int __id6 = nameEn != null ? __ID_nameEn : 0;
        String titleImdb = entity.titleImdb;
        int __id7 = titleImdb != null ? __ID_titleImdb : 0;
        String image = entity.image;
        int __id8 = image != null ? __ID_image : 0;

        // Flag 1 with id 0 opens a multi-call put; the strings are collected but the record is not
        // finished until the flag-2 call below.
        collect400000(cursor, 0, 1, __id5, nameFa, __id6, nameEn, __id7, titleImdb, __id8, image);

        String year = entity.year;
        int __id12 = year != null ? __ID_year : 0;

        // Finishes the put by passing the entity's current id, where 0 asks the store for a new
        // one, and flag 2. Booleans travel as 1 or 0, so isSeries true is stored as 1; the zero
        // pairs fill positions this entity does not use.
        long __assignedId = collect313311(cursor, entity.id, 2, __id12, year, 0, null, 0, null, 0, null,
                __ID_mainId, entity.mainId,
                __ID_seriesId, entity.seriesId,
                __ID_isSeries, entity.isSeries ? 1 : 0,
                __ID_dubbed, entity.dubbed ? 1 : 0,
                __ID_subtitled, entity.subtitled ? 1 : 0,
                0, 0,
                __ID_imdb, entity.imdb,
                0, 0);
        // Writing the id back makes a second put of the same object update the stored record
        // instead of adding another: an entity put with id 0 that is given 7 holds 7 afterwards.
        entity.id = __assignedId;
        return __assignedId;
    }
}
