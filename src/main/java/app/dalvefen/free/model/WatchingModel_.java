/*
 * Describes the WatchingModel entity to ObjectBox: fourteen Property constants, the id property,
 * the names, entity id 3, and the cursor factory and id getter. The store calls the EntityInfo
 * methods, each returning a static constant, while WatchingModelCursor reads the Property ids and
 * __ID_GETTER when it writes. Up to year, the fields match WatchLaterModel_ in ordinal and id, and
 * lastTime and totalTime follow at the end.
 */
package app.dalvefen.free.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WatchingModel_ implements EntityInfo<WatchingModel> {

/**
 * Must stay above the Property fields: static initializers run in text order and each Property
 * takes __INSTANCE as its owner, so declaring it later would pass null.
 */
public static final WatchingModel_ __INSTANCE = new WatchingModel_();
/**
 * Owner, ordinal 0, property id 1, type and name, then true and the stored name "id" mark the id
 * property; every field has an id one above its ordinal, so totalTime with ordinal 13 has id 14.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> mainId = new Property<>(__INSTANCE, 1, 2, long.class, "mainId");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> isSeries = new Property<>(__INSTANCE, 2, 3, boolean.class, "isSeries");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> seriesId = new Property<>(__INSTANCE, 3, 4, long.class, "seriesId");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> nameFa = new Property<>(__INSTANCE, 4, 5, String.class, "nameFa");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> nameEn = new Property<>(__INSTANCE, 5, 6, String.class, "nameEn");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> titleImdb = new Property<>(__INSTANCE, 6, 7, String.class, "titleImdb");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> image = new Property<>(__INSTANCE, 7, 8, String.class, "image");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> dubbed = new Property<>(__INSTANCE, 8, 9, boolean.class, "dubbed");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> subtitled = new Property<>(__INSTANCE, 9, 10, boolean.class, "subtitled");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> imdb = new Property<>(__INSTANCE, 10, 11, float.class, "imdb");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> year = new Property<>(__INSTANCE, 11, 12, String.class, "year");
/**
 * lastTime and totalTime are the fields this entity has beyond WatchLaterModel; the cursor sends
 * lastTime in its second collect call and totalTime in the third.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> lastTime = new Property<>(__INSTANCE, 12, 13, long.class, "lastTime");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchingModel> totalTime = new Property<>(__INSTANCE, 13, 14, long.class, "totalTime");
/**
 * Ordered by ordinal, 0 through 13, so position and ordinal agree; a new field belongs here at its
 * ordinal.
 */
@SuppressWarnings("unchecked")
public static final Property<WatchingModel>[] __ALL_PROPERTIES = new Property[]{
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
        year,
        lastTime,
        totalTime
};
@SuppressWarnings("unchecked")
public static final Property<WatchingModel> __ID_PROPERTY = id;


/**
 * Every cursor the store builds for this entity comes from this factory and so is a
 * WatchingModelCursor.
 */
public final static CursorFactory<WatchingModel> __CURSOR_FACTORY = new WatchingModelCursor.Factory();
/**
 * Package-private so WatchingModelCursor can keep the same instance as its ID_GETTER.
 */
final static WatchingModelIdGetter __ID_GETTER = new WatchingModelIdGetter();

    @Override
    public Property<WatchingModel> getIdProperty() {
        return __ID_PROPERTY;
    }


    /**
     * Returns the raw id field: 0 until the first put, then whatever the cursor wrote back.
     */
    final static class WatchingModelIdGetter implements IdGetter<WatchingModel> {

        @Override
        public long getId(WatchingModel object) {
            return object.id;
        }
    }

        @Override
    public CursorFactory<WatchingModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

public static final String __DB_NAME = "WatchingModel";

/**
 * Entity id 3, distinct from the 1 used by WatchLaterModel_.
 */
public static final int __ENTITY_ID = 3;

/**
 * Equal to __DB_NAME; both are the simple class name.
 */
public static final String __ENTITY_NAME = "WatchingModel";

public static final Class<WatchingModel> __ENTITY_CLASS = WatchingModel.class;

    @Override
    public Class<WatchingModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

        @Override
    public String getDbName() {
            return __DB_NAME;
            }

            @Override
    public Property<WatchingModel>[] getAllProperties() {
                return __ALL_PROPERTIES;
            }

  @Override
    public int getEntityId() {
    return __ENTITY_ID;
  }

            @Override
    public String getEntityName() {
                return __ENTITY_NAME;
            }

            /**
             * Returns the getter the cursor also holds, so the store and the cursor read ids the
             * same way.
             */
            @Override
  public IdGetter<WatchingModel> getIdGetter() {
    return __ID_GETTER;
  }
}
