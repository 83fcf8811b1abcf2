/*
 * Movie detail reply with one MovieModel under "movie" plus a list of similar MovieModel entries
 * under "similar"; each is null when its key is absent.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.MovieModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieResponse extends BaseResponse {

    @SerializedName("movie")
    @Expose
    private MovieModel movie;
    @SerializedName("similar")
    @Expose
    private List<MovieModel> similar = null;

    public MovieModel getMovie() {
        return movie;
    }

    public List<MovieModel> getSimilar() {
        return similar;
    }
}
