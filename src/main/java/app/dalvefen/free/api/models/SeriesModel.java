package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SeriesModel implements Serializable

{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nameFa")
    @Expose
    private String nameFa;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("nameEn")
    @Expose
    private String nameEn;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("descriptionEn")
    @Expose
    private String descriptionEn;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("imdb")
    @Expose
    private float imdb;
    @SerializedName("coverImage")
    @Expose
    private String cover_image;
    @SerializedName("dubbed")
    @Expose
    private String dubbed;
    @SerializedName("subtitled")
    @Expose
    private String subtitled;
    @SerializedName("multiLanguage")
    @Expose
    private String multi_language;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("actors")
    @Expose
    private List<MovieItem> actors;
    @SerializedName("directors")
    @Expose
    private List<MovieItem> directors;
    @SerializedName("categories")
    @Expose
    private List<MovieItem> categories;
    @SerializedName("countries")
    @Expose
    private List<MovieItem> countries;
    @SerializedName("seasons")
    @Expose
    private List<SeasonModel> seasons;
    @SerializedName("isSeries")
    @Expose
    private Boolean isSeries;

    public int getId() {
        return id;
    }

    public String getNameFa() {
        return nameFa;
    }

    public String getTitle() {
        return title;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getYear() {
        return year;
    }

    public float getImdb() {
        return imdb;
    }

    public String getCoverImage() {
        return cover_image;
    }

    public Boolean getDubbed() {
        return dubbed != null && !dubbed.equals("0");
    }

    public Boolean getSubtitled() {
        return subtitled != null && !subtitled.equals("0");
    }

    public Boolean getMulti_language() {
        return multi_language != null && !multi_language.equals("0");
    }
    public String getAge() {
        return age;
    }

    public List<MovieItem> getActors() {
        return actors;
    }

    public List<MovieItem> getDirectors() {
        return directors;
    }

    public List<MovieItem> getGenres() {
        return categories;
    }

    public List<MovieItem> getCountries() {
        return countries;
    }
    public Boolean isSeries() {
        return isSeries;
    }

    public List<SeasonModel> getSeasons() {
        return seasons;
    }
}
