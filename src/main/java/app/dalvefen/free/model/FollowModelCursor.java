/*
 * Writes FollowModel objects to ObjectBox. The entity has five strings, but collect313311 has only
 * three string slots, so put spreads the fields over two native calls. The first call carries
 * nameFa, nameEn, titleImdb and image. The second carries year and every numeric and boolean
 * field, ends the put, and returns the assigned id. Property ids come from FollowModel_, and
 * Factory lets the store create a cursor for each transaction.
 */
package app.dalvefen.free.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FollowModelCursor extends Cursor<FollowModel> {
    private static final FollowModel_.FollowModelIdGetter ID_GETTER = FollowModel_.__ID_GETTER;

    private static final int __ID_mainId = FollowModel_.mainId.id;
    private static final int __ID_isSeries = FollowModel_.isSeries.id;
    private static final int __ID_seriesId = FollowModel_.seriesId.id;
    private static final int __ID_nameFa = FollowModel_.nameFa.id;
    private static final int __ID_nameEn = FollowModel_.nameEn.id;
    private static final int __ID_titleImdb = FollowModel_.titleImdb.id;
    private static final int __ID_image = FollowModel_.image.id;
    private static final int __ID_dubbed = FollowModel_.dubbed.id;
    private static final int __ID_subtitled = FollowModel_.subtitled.id;
    private static final int __ID_imdb = FollowModel_.imdb.id;
    private static final int __ID_year = FollowModel_.year.id;

    @Override
    public long getId(FollowModel entity) {
        return ID_GETTER.getId(entity);
    }

    public FollowModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FollowModel_.__INSTANCE, boxStore);
    }

    @Override
    public long put(FollowModel entity) {
        String nameFa = entity.nameFa;
        // Each null string is paired with property id 0 so its slot is skipped and the field is
        // not written.
        int __id5 = nameFa != null ? __ID_nameFa : 0;
        String nameEn = entity.nameEn;
        int __id6 = nameEn != null ? __ID_nameEn : 0;
        String titleImdb = entity.titleImdb;
        int __id7 = titleImdb != null ? __ID_titleImdb : 0;
        String image = entity.image;
        int __id8 = image != null ? __ID_image : 0;
        String year = entity.year;
        int __id12 = year != null ? __ID_year : 0;

        // flags 1: first chunk of this put, flags 2: final chunk
        collect400000(this.cursor, 0L, 1, __id5, nameFa, __id6, nameEn, __id7, titleImdb, __id8, image);
        // Only this final call passes entity.id and receives the assigned id; the first call
        // passes 0L. Booleans are sent as 1 or 0: isSeries in a long slot, dubbed and subtitled in
        // int slots. imdb fills the float slot, and the unused string, byte-array, int and double
        // slots carry id 0.
        long __assignedId = collect313311(this.cursor, entity.id, 2, __id12, year, 0, null, 0, null, 0, null, __ID_mainId, entity.mainId, __ID_seriesId, entity.seriesId, __ID_isSeries, entity.isSeries ? 1L : 0L, __ID_dubbed, entity.dubbed ? 1 : 0, __ID_subtitled, entity.subtitled ? 1 : 0, 0, 0, __ID_imdb, entity.imdb, 0, 0.0);

        // Storing the id on the entity means the next put of this object updates its record.
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<FollowModel> {
        @Override
        public Cursor<FollowModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FollowModelCursor(tx, cursor, boxStore);
        }
    }
}
