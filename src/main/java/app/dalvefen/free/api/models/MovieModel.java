package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MovieModel implements Serializable

{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("server")
    @Expose
    private String server;
    @SerializedName("nameFa")
    @Expose
    private String nameFa;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("nameEn")
    @Expose
    private String nameEn;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("quality")
    @Expose
    private String quality;
    @SerializedName("ext")
    @Expose
    private String ext;
    @SerializedName("pass")
    @Expose
    private String pass = "";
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
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("subtitled")
    @Expose
    private String subtitled;
    @SerializedName("multiLanguage")
    @Expose
    private String multi_language;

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
    @SerializedName("isSeries")
    @Expose
    private Boolean isSeries;

    public int getId() {
        return id;
    }

    public String getServer() {
        return server;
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

    public String getUuid() {
        return uuid;
    }

    public String getQuality() {
        return quality;
    }

    public String getExt() {
        return ext;
    }

    public String getPass() {
        return pass;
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

    public String getSubtitle() {
        return subtitle;
    }

    public String getDuration() {
        return duration;
    }

    public String getAge() {
        return age;
    }

    public String getUrl() {
        return url;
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
}
