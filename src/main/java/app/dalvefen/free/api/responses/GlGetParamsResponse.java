/*
 * Standalone reply, not derived from BaseResponse, whose "resp" array holds objects that each
 * carry an "APIKey" and an "APIPassword" string. Callers pick an element from getResp(); the list
 * is null when "resp" is absent.
 */
package app.dalvefen.free.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlGetParamsResponse {
    @Expose
    @SerializedName("resp")
    private List<Resp> resp;

    public List<Resp> getResp() {
        return resp;
    }

    public static class Resp{
        @Expose
        @SerializedName("APIKey")
        private String APIKey;

        @Expose
        @SerializedName("APIPassword")
        private String APIPassword;

        public String getAPIKey() {
            return APIKey;
        }

        public String getAPIPassword() {
            return APIPassword;
        }
    }
}
