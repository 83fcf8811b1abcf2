/*
 * Gson data holder for an application detail reply. Besides the success flag and message inherited
 * from BaseResponse, it carries the application record, its comments and three lists of related
 * items. Nothing is initialised, so each field stays null when its key is missing from the JSON.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.ApplicationModel;
import app.dalvefen.free.api.models.CommentModel;
import app.dalvefen.free.api.models.ItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplicationResponse extends BaseResponse {

    @SerializedName("application")
    @Expose
    private ApplicationModel application;
    @SerializedName("comments")
    @Expose
    private ArrayList<CommentModel> comments;
    /**
     * The three item lists share the ItemModel type and differ only in the JSON key they are read
     * from: "similar", "moreFromDeveloper" and "othersInstalled".
     */
    @SerializedName("similar")
    @Expose
    private ArrayList<ItemModel> similar;
    @SerializedName("moreFromDeveloper")
    @Expose
    private ArrayList<ItemModel> moreFromDeveloper;
    @SerializedName("othersInstalled")
    @Expose
    private ArrayList<ItemModel> othersInstalled;


    public ApplicationModel getApplication() {
        return application;
    }

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public ArrayList<ItemModel> getSimilar() {
        return similar;
    }

    public ArrayList<ItemModel> getMoreFromDeveloper() {
        return moreFromDeveloper;
    }

    public ArrayList<ItemModel> getOthersInstalled() {
        return othersInstalled;
    }
}
