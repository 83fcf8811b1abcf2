package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SeasonModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nameFa")
    @Expose
    private String nameFa;
    @SerializedName("nameEn")
    @Expose
    private String nameEn;
    @SerializedName("season")
    @Expose
    private String season;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("episodes")
    @Expose
    private List<EpisodeModel> episodes;

    public SeasonModel(int id, String nameFa, String nameEn, List<EpisodeModel> episodes) {
        this.id = id;
        this.nameFa = nameFa;
        this.nameEn = nameEn;
        this.episodes = episodes;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNameFa() {
        return nameFa;
    }

    public String getNameEn() {
        return nameEn;
    }
    public String getSeason() {
        return season;
    }
    public List<EpisodeModel> getEpisodes() {
        return episodes;
    }
}
