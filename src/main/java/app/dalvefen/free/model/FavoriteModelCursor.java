/*
 * Writes FavoriteModel objects into ObjectBox's native store. Property ids are read once from
 * FavoriteModel_ into static fields. put gathers the entity's fields into one native collect call
 * and writes the returned id back onto the entity. Factory is what FavoriteModel_ exposes so the
 * store can create this cursor for each transaction.
 */
package app.dalvefen.free.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FavoriteModelCursor extends Cursor<FavoriteModel> {
    private static final FavoriteModel_.FavoriteModelIdGetter ID_GETTER = FavoriteModel_.__ID_GETTER;

    private static final int __ID_mainId = FavoriteModel_.mainId.id;
    private static final int __ID_name = FavoriteModel_.name.id;
    private static final int __ID_icon = FavoriteModel_.icon.id;
    private static final int __ID_website = FavoriteModel_.website.id;

    @Override
    public long getId(FavoriteModel entity) {
        return ID_GETTER.getId(entity);
    }

    public FavoriteModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavoriteModel_.__INSTANCE, boxStore);
    }

    @Override
    public long put(FavoriteModel entity) {
        String name = entity.name;
        // A null string is sent with property id 0, which marks its slot as empty so nothing is
        // written for that field. A non-null string goes with its real property id.
        int __id3 = name != null ? __ID_name : 0;
        String icon = entity.icon;
        int __id4 = icon != null ? __ID_icon : 0;
        String website = entity.website;
        int __id5 = website != null ? __ID_website : 0;

        // flags 3: first and final chunk of this put
        long __assignedId = collect313311(this.cursor, entity.id, 3, __id3, name, __id4, icon, __id5, website, 0, null, __ID_mainId, entity.mainId, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Writing the assigned id back means a later put of the same object updates that record
        // instead of adding a new one. An entity whose id is 0 gets a new id.
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<FavoriteModel> {
        @Override
        public Cursor<FavoriteModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoriteModelCursor(tx, cursor, boxStore);
        }
    }
}
