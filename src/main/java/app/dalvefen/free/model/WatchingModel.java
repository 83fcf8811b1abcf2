/*
 * Holds one title's ids, names, image, dubbed and subtitled flags, rating, year, lastTime and
 * totalTime as public fields, which WatchingModelCursor reads on put.
 */
package app.dalvefen.free.model;

public class WatchingModel {
    /**
     * Left at 0 by both constructors; WatchingModelCursor.put sets it to the id the store returns.
     */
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
    public long lastTime;
    public long totalTime;

    /**
     * Leaves every field at its Java default: ids and times 0, flags false, strings null.
     */
    public WatchingModel() {
    }

    public WatchingModel(long mainId, boolean isSeries, long seriesId, String nameFa, String nameEn, String titleImdb, String image, boolean dubbed, boolean subtitled, float imdb, String year, long lastTime, long totalTime) {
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
        this.lastTime = lastTime;
        this.totalTime = totalTime;
    }
}
