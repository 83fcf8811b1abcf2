/*
 * Reply whose "actors" array is parsed into MovieItem objects beside the inherited status fields;
 * the list is null when the key is missing.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.MovieItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieActorsResponse extends BaseResponse {

    @SerializedName("actors")
    @Expose
    private List<MovieItem> actors ;

    public List<MovieItem> getActors() {
        return actors;
    }
}
