/*
 * Series detail reply with one SeriesModel under "series" plus similar entries under "similar".
 * The similar entries are typed as MovieModel rather than SeriesModel, and each field is null when
 * its key is absent.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.MovieModel;
import app.dalvefen.free.api.models.SeriesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesResponse extends BaseResponse {

    @SerializedName("series")
    @Expose
    private SeriesModel series;
    @SerializedName("similar")
    @Expose
    private List<MovieModel> similar = null;

    public SeriesModel getSeries() {
        return series;
    }

    public List<MovieModel> getSimilar() {
        return similar;
    }
}
