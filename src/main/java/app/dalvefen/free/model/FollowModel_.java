/*
 * Describes FollowModel to ObjectBox: twelve Property constants, one per field, plus the id
 * property, the id getter and the cursor factory, each held as a static singleton.
 * FollowModelCursor copies its property ids from here, and MyObjectBox hands __INSTANCE to the
 * store builder. The ids here must stay in step with buildEntityFollowModel.
 */
package app.dalvefen.free.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FollowModel_ implements EntityInfo<FollowModel> {

    public static final FollowModel_ __INSTANCE = new FollowModel_();

    /**
     * The arguments are the entity info, the position in __ALL_PROPERTIES, the property id, the
     * Java type and the name. Only id carries the extra true that marks it as the id property.
     */
    public static final Property<FollowModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<FollowModel> mainId = new Property<>(__INSTANCE, 1, 2, long.class, "mainId");
    public static final Property<FollowModel> isSeries = new Property<>(__INSTANCE, 2, 3, boolean.class, "isSeries");
    public static final Property<FollowModel> seriesId = new Property<>(__INSTANCE, 3, 4, long.class, "seriesId");
    public static final Property<FollowModel> nameFa = new Property<>(__INSTANCE, 4, 5, String.class, "nameFa");
    public static final Property<FollowModel> nameEn = new Property<>(__INSTANCE, 5, 6, String.class, "nameEn");
    public static final Property<FollowModel> titleImdb = new Property<>(__INSTANCE, 6, 7, String.class, "titleImdb");
    public static final Property<FollowModel> image = new Property<>(__INSTANCE, 7, 8, String.class, "image");
    public static final Property<FollowModel> dubbed = new Property<>(__INSTANCE, 8, 9, boolean.class, "dubbed");
    public static final Property<FollowModel> subtitled = new Property<>(__INSTANCE, 9, 10, boolean.class, "subtitled");
    public static final Property<FollowModel> imdb = new Property<>(__INSTANCE, 10, 11, float.class, "imdb");
    /**
     * year is position 11 and property id 12, the same id that buildEntityFollowModel also passes
     * to lastPropertyId.
     */
    public static final Property<FollowModel> year = new Property<>(__INSTANCE, 11, 12, String.class, "year");

    /**
     * The array order follows the declared positions 0 to 11. A field added later needs the next
     * position and id here as well as an entry in MyObjectBox.
     */
    @SuppressWarnings("unchecked")
    public static final Property<FollowModel>[] __ALL_PROPERTIES = new Property[]{
            id,
            mainId,
            isSeries,
            seriesId,
            nameFa,
            nameEn,
            titleImdb,
            image,
            dubbed,
            subtitled,
            imdb,
            year
    };

    @SuppressWarnings("unchecked")
    public static final Property<FollowModel> __ID_PROPERTY = id;

    public static final CursorFactory<FollowModel> __CURSOR_FACTORY = new FollowModelCursor.Factory();
    /**
     * Shared with FollowModelCursor, whose getId delegates to it.
     */
    static final FollowModelIdGetter __ID_GETTER = new FollowModelIdGetter();

    @Override
    public Class<FollowModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<FollowModel> __ENTITY_CLASS = FollowModel.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final String __ENTITY_NAME = "FollowModel";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final String __DB_NAME = "FollowModel";

    @Override
    public Property<FollowModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FollowModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FollowModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FollowModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Must match eb.id(2, ...) in MyObjectBox.buildEntityFollowModel.
        return 2;
    }

    static final class FollowModelIdGetter implements IdGetter<FollowModel> {
        @Override
        public long getId(FollowModel object) {
            return object.id;
        }
    }

}
