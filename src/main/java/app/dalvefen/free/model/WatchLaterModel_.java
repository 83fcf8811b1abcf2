/*
 * Describes the WatchLaterModel entity to ObjectBox: one Property per persisted field, which of
 * them is the id, the store and entity names, the entity id, and the factory and id getter the
 * store calls back through. The store reads all of this through the EntityInfo methods, each of
 * which returns one of the static constants. WatchLaterModelCursor reads the Property ids and
 * __ID_GETTER directly when it writes.
 */
package app.dalvefen.free.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WatchLaterModel_ implements EntityInfo<WatchLaterModel> {

/**
 * Declared before the Property fields because Java runs static initializers in text order; each
 * Property below receives __INSTANCE, and moving this line further down would hand them null.
 */
public static final WatchLaterModel_ __INSTANCE = new WatchLaterModel_();
/**
 * Arguments are owner, ordinal, property id, type and name; the extra true and "id" mark this as
 * the id property with its stored name. Ordinals run 0 to 11 and ids 1 to 12, with each id one
 * above its field's ordinal.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> mainId = new Property<>(__INSTANCE, 1, 2, long.class, "mainId");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> isSeries = new Property<>(__INSTANCE, 2, 3, boolean.class, "isSeries");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> seriesId = new Property<>(__INSTANCE, 3, 4, long.class, "seriesId");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> nameFa = new Property<>(__INSTANCE, 4, 5, String.class, "nameFa");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> nameEn = new Property<>(__INSTANCE, 5, 6, String.class, "nameEn");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> titleImdb = new Property<>(__INSTANCE, 6, 7, String.class, "titleImdb");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> image = new Property<>(__INSTANCE, 7, 8, String.class, "image");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> dubbed = new Property<>(__INSTANCE, 8, 9, boolean.class, "dubbed");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> subtitled = new Property<>(__INSTANCE, 9, 10, boolean.class, "subtitled");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> imdb = new Property<>(__INSTANCE, 10, 11, float.class, "imdb");
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public static final Property<WatchLaterModel> year = new Property<>(__INSTANCE, 11, 12, String.class, "year");
/**
 * Lists the properties in ordinal order, so index i holds the property with ordinal i; a new field
 * has to be added here at its ordinal as well.
 */
@SuppressWarnings("unchecked")
public static final Property<WatchLaterModel>[] __ALL_PROPERTIES = new Property[]{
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
public static final Property<WatchLaterModel> __ID_PROPERTY = id;


/**
 * Hands the store WatchLaterModelCursor.Factory, which is how writes of this entity reach
 * WatchLaterModelCursor.put.
 */
public final static CursorFactory<WatchLaterModel> __CURSOR_FACTORY = new WatchLaterModelCursor.Factory();
/**
 * Package-private so WatchLaterModelCursor can keep this one instance as its ID_GETTER.
 */
final static WatchLaterModelIdGetter __ID_GETTER = new WatchLaterModelIdGetter();

@Override
    public Property<WatchLaterModel> getIdProperty() {
    return __ID_PROPERTY;
        }

/**
 * Reads the id field directly: 0 before the first put, then the id the cursor wrote back.
 */
final static class WatchLaterModelIdGetter implements IdGetter<WatchLaterModel> {

    @Override
    public long getId(WatchLaterModel object) {
        return object.id;
    }
}

/**
 * Store name and entity name are the same string, the simple class name.
 */
public static final String __DB_NAME = "WatchLaterModel";

/**
 * Entity id 1; WatchingModel_ uses 3, so the two entities shown carry distinct ids.
 */
public static final int __ENTITY_ID = 1;

public static final String __ENTITY_NAME = "WatchLaterModel";

public static final Class<WatchLaterModel> __ENTITY_CLASS = WatchLaterModel.class;

@Override
    public Class<WatchLaterModel> getEntityClass() {
    return __ENTITY_CLASS;
        }

@Override
    public String getDbName() {
    return __DB_NAME;
        }

        @Override
    public Property<WatchLaterModel>[] getAllProperties() {
    return __ALL_PROPERTIES;
        }

        @Override
    public int getEntityId() {
    return __ENTITY_ID;
        }

        @Override
    public String getEntityName(){
            return __ENTITY_NAME;
            }

            @Override
  public IdGetter<WatchLaterModel> getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * Returns the shared factory, so every cursor the store builds for this entity is a
   * WatchLaterModelCursor.
   */
  @Override
  public CursorFactory<WatchLaterModel> getCursorFactory() {
    return __CURSOR_FACTORY;
  }
}
