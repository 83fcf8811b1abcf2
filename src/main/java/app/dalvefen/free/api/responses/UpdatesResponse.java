/*
 * Reply listing ApplicationStateModel entries under "updates" beside the inherited status fields;
 * the list is null when the key is missing.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.ApplicationStateModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatesResponse extends BaseResponse {

    @SerializedName("updates")
    @Expose
    private List<ApplicationStateModel> updates;

    public List<ApplicationStateModel> getUpdates() {
        return updates;
    }
}
