/*
 * Builds the ObjectBox model for four entities and returns a store builder that knows them.
 * getModel records each entity's id and uid and its last property id. It also records every
 * property's name, type code, id and uid, then serialises the whole model to bytes. builder pairs
 * those bytes with each entity's EntityInfo singleton. The ids here must match the ones in each
 * entity's underscore class, and the uids must stay the same between builds so stored data maps
 * onto the same entities and properties.
 */
package app.dalvefen.free.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * The returned builder is not opened here; the caller finishes it to open the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(FavoriteModel_.__INSTANCE);
        builder.entity(FollowModel_.__INSTANCE);
        builder.entity(WatchLaterModel_.__INSTANCE);
        builder.entity(WatchingModel_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId gives the highest entity id in use, 4 for FavoriteModel, together with that
        // entity's uid. The index and relation ids are 0 because none of these entities declares
        // an index or a relation.
        modelBuilder.lastEntityId(4, 5184229595239921704L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityFavoriteModel(modelBuilder);
        buildEntityFollowModel(modelBuilder);
        buildEntityWatchLaterModel(modelBuilder);
        buildEntityWatchingModel(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityFavoriteModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("FavoriteModel");
        // lastPropertyId repeats the id and uid of website, which is 5, the highest property id of
        // this entity.
        eb.id(4, 5184229595239921704L).lastPropertyId(5, 7235213881799992980L);
        eb.flags(1);
        // Only the id property gets flags(1), matching the property that FavoriteModel_ marks as
        // the id.
        eb.property("id", 6).id(1, 3898258494059882856L)
                .flags(1);
        // Type codes must follow the Java field types. mainId is an int in FavoriteModel and gets
        // 5, while FollowModel's long mainId gets 6; every String property gets 9.
        eb.property("mainId", 5).id(2, 7222272278356176087L);
        eb.property("name", 9).id(3, 42766334920775082L);
        eb.property("icon", 9).id(4, 2732171594839308243L);
        eb.property("website", 9).id(5, 7235213881799992980L);
        eb.entityDone();
    }

    private static void buildEntityFollowModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("FollowModel");
        // Entity id 2 matches FollowModel_.getEntityId. Its properties run from 1 to 12, so
        // lastPropertyId is 12, carrying year's uid.
        eb.id(2, 5324257929532904923L).lastPropertyId(12, 918734951088154530L);
        eb.flags(1);
        eb.property("id", 6).id(1, 2433219731580258727L)
                .flags(1);
        eb.property("mainId", 6).id(2, 3943463237453475963L);
        eb.property("isSeries", 1).id(3, 2722275818899837619L);
        eb.property("seriesId", 6).id(4, 5341442379021757511L);
        eb.property("nameFa", 9).id(5, 4486861497973406792L);
        eb.property("nameEn", 9).id(6, 361350421231730299L);
        eb.property("titleImdb", 9).id(7, 7657426341794603836L);
        eb.property("image", 9).id(8, 2465564466526007491L);
        eb.property("dubbed", 1).id(9, 6532823218064958038L);
        eb.property("subtitled", 1).id(10, 405192716683629186L);
        eb.property("imdb", 7).id(11, 6359278051668588303L);
        eb.property("year", 9).id(12, 918734951088154530L);
        eb.entityDone();
    }

    private static void buildEntityWatchLaterModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("WatchLaterModel");
        // WatchLaterModel uses the same names, type codes and property ids 1 to 12 as FollowModel,
        // but it has entity id 1 and its own uids.
        eb.id(1, 9084985663481887783L).lastPropertyId(12, 2057088883480157485L);
        eb.flags(1);
        eb.property("id", 6).id(1, 1655479980870868660L)
                .flags(1);
        eb.property("mainId", 6).id(2, 8644364716402987076L);
        eb.property("isSeries", 1).id(3, 1591810750617360580L);
        eb.property("seriesId", 6).id(4, 6281393419651682745L);
        eb.property("nameFa", 9).id(5, 5967329491749328468L);
        eb.property("nameEn", 9).id(6, 4490123104691160589L);
        eb.property("titleImdb", 9).id(7, 1937837433890327451L);
        eb.property("image", 9).id(8, 2239192271375322199L);
        eb.property("dubbed", 1).id(9, 8927775747663279919L);
        eb.property("subtitled", 1).id(10, 3282657928393255892L);
        eb.property("imdb", 7).id(11, 338129152637354255L);
        eb.property("year", 9).id(12, 2057088883480157485L);
        eb.entityDone();
    }

    private static void buildEntityWatchingModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("WatchingModel");
        // WatchingModel adds lastTime and totalTime as properties 13 and 14, so its lastPropertyId
        // is 14, carrying totalTime's uid.
        eb.id(3, 1477937048779026435L).lastPropertyId(14, 2191940720834450112L);
        eb.flags(1);
        eb.property("id", 6).id(1, 8290782241835035027L)
                .flags(1);
        eb.property("mainId", 6).id(2, 935095434284691535L);
        eb.property("isSeries", 1).id(3, 1279624158449725756L);
        eb.property("seriesId", 6).id(4, 5354995506815115662L);
        eb.property("nameFa", 9).id(5, 7333846746573179929L);
        eb.property("nameEn", 9).id(6, 7034086298186774078L);
        eb.property("titleImdb", 9).id(7, 6441005261461092705L);
        eb.property("image", 9).id(8, 1842576172221303630L);
        eb.property("dubbed", 1).id(9, 8411443778082797170L);
        eb.property("subtitled", 1).id(10, 5417405962511079946L);
        eb.property("imdb", 7).id(11, 8560514891853541411L);
        eb.property("year", 9).id(12, 6382076973175442617L);
        eb.property("lastTime", 6).id(13, 909199767136343777L);
        eb.property("totalTime", 6).id(14, 2191940720834450112L);
        eb.entityDone();
    }

}
