/*
 * Describes the FavoriteModel entity to ObjectBox through static singletons: one Property per
 * field, the id property, the id getter and the cursor factory. The EntityInfo methods return
 * these singletons. FavoriteModelCursor reads its property ids from these constants, and
 * MyObjectBox registers __INSTANCE with the store builder.
 */
package app.dalvefen.free.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FavoriteModel_ implements EntityInfo<FavoriteModel> {

    public static final FavoriteModel_ __INSTANCE = new FavoriteModel_();

    /**
     * In each Property, the second and third arguments are the field's position in
     * __ALL_PROPERTIES and its property id. Ids 1 to 5 must agree with the ids given to the same
     * names in MyObjectBox.buildEntityFavoriteModel. The trailing true marks id as the id
     * property.
     */
    public static final Property<FavoriteModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<FavoriteModel> mainId = new Property<>(__INSTANCE, 1, 2, int.class, "mainId");
    public static final Property<FavoriteModel> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<FavoriteModel> icon = new Property<>(__INSTANCE, 3, 4, String.class, "icon");
    public static final Property<FavoriteModel> website = new Property<>(__INSTANCE, 4, 5, String.class, "website");

    /**
     * The order here must match the position each Property declares, from 0 for id to 4 for
     * website.
     */
    @SuppressWarnings("unchecked")
    public static final Property<FavoriteModel>[] __ALL_PROPERTIES = new Property[]{
            id,
            mainId,
            name,
            icon,
            website
    };

    @SuppressWarnings("unchecked")
    public static final Property<FavoriteModel> __ID_PROPERTY = id;

    public static final CursorFactory<FavoriteModel> __CURSOR_FACTORY = new FavoriteModelCursor.Factory();
    /**
     * This is package-private so FavoriteModelCursor can reuse it for getId.
     */
    static final FavoriteModelIdGetter __ID_GETTER = new FavoriteModelIdGetter();

    @Override
    public Class<FavoriteModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<FavoriteModel> __ENTITY_CLASS = FavoriteModel.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final String __ENTITY_NAME = "FavoriteModel";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final String __DB_NAME = "FavoriteModel";

    @Override
    public Property<FavoriteModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FavoriteModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FavoriteModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FavoriteModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Must equal the entity id 4 that MyObjectBox gives FavoriteModel, both in its eb.id call
        // and in lastEntityId.
        return 4;
    }

    static final class FavoriteModelIdGetter implements IdGetter<FavoriteModel> {
        @Override
        public long getId(FavoriteModel object) {
            return object.id;
        }
    }

}
