/*
 * Search reply with separate ItemModel lists for apps and movies, plus a numeric page type that
 * getPageTypeId translates into this class's own PageTypeId enum using the same 1, 2, other
 * mapping as PageTvResponse.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.ItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse extends BaseResponse {

    @Expose
    @SerializedName("apps")
    private List<ItemModel> apps;
    @Expose
    @SerializedName("movies")
    private List<ItemModel> movies;
    @Expose
    @SerializedName("pageTypeId")
    private int pageTypeId;

    /**
     * Maps the raw page type id to a PageTypeId.
     *
     * @return value in PageTypeId
     */
    public PageTypeId getPageTypeId() {
        switch (this.pageTypeId) {
            case 1:
                return PageTypeId.list;
            case 2:
                return PageTypeId.complicate;
            default:
                return PageTypeId.notDefined;
        }
    }

    public List<ItemModel> getApps() {
        return apps;
    }

    public List<ItemModel> getMovies() {
        return movies;
    }


    /**
     * This enum is a distinct type from the identically named ones in PageTvResponse and
     * SearchTvResponse. Its values cannot be compared with theirs or passed where theirs are
     * expected without converting.
     */
    public enum PageTypeId {
        list,
        complicate,
        notDefined
    }

}
