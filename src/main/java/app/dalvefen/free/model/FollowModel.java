/*
 * An ObjectBox entity holding a title's ids, Farsi and English names, image, dubbed and subtitled
 * flags, rating and year. The full constructor copies every field except id. The no-argument
 * constructor leaves all fields at their defaults.
 */
package app.dalvefen.free.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class FollowModel {

    public FollowModel(long mainId, boolean isSeries, long seriesId, String nameFa, String nameEn, String titleImdb, String image, boolean dubbed, boolean subtitled, float imdb, String year) {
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

    public FollowModel() {
    }

    /**
     * A value of 0 means the object is not stored yet. FollowModelCursor.put replaces it with the
     * id the store assigns.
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
