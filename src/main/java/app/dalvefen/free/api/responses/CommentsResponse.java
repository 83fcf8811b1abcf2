/*
 * Reply holding the CommentModel list under "comments" beside the inherited status fields; no
 * default is set, so a missing key yields null.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.CommentModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentsResponse extends BaseResponse {

    @Expose
    @SerializedName("comments")
    private ArrayList<CommentModel> comments;

    public ArrayList<CommentModel> getComments(){
        return this.comments;
    }
}
