/*
 * An ObjectBox entity with the same fields and constructors as FollowModel. MyObjectBox registers
 * it as entity 1, with property ids 1 to 12 in field order.
 */
package app.dalvefen.free.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class WatchLaterModel {

    public WatchLaterModel(long mainId, boolean isSeries, long seriesId, String nameFa, String nameEn, String titleImdb, String image, boolean dubbed, boolean subtitled, float imdb, String year) {
        this.mainId = mainId;
        this.isSeries = isSeries;
        this.seriesId = seriesId;
        this.nameFa = nameFa;
        this.nameEn = nameEn;
        this.titleImdb = titleImdb;
        this.image = image;
        this.dubbed = dubbed;
        this.subtitled = subtitled;
        this.imdb = imdb;
        this.year = year;
    }

    public WatchLaterModel() {
    }

    /**
     * Both constructors leave this at 0, which ObjectBox treats as an object that is not stored
     * yet, so the store assigns the id on the first put.
     */
    @Id
    public long id;
    public long mainId;
    public boolean isSeries;
    public long seriesId;
    public String nameFa;
    public String nameEn;
    public String titleImdb;
    public String image;
    public boolean dubbed;
    public boolean subtitled;
    public float imdb;
    public String year;
}
