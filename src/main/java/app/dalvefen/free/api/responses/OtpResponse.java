/*
 * Reply adding a boxed "exist" flag to the inherited status fields; the flag is null when its key
 * is absent.
 */
package app.dalvefen.free.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse extends BaseResponse{
    @SerializedName("exist")
    @Expose
    private Boolean exist;

    public Boolean getExist() {
        return exist;
    }
}
