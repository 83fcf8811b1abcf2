/*
 * Standalone reply whose "resp" array holds objects with a single "url" string; the explicit null
 * initialiser matches Gson's default, so a missing "resp" key leaves the list null.
 */
package app.dalvefen.free.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlGetPlayUrlResponse {
    @Expose
    @SerializedName("resp")
    private List<Resp> resp = null;

    public List<Resp> getResp() {
        return resp;
    }

    public static class Resp{
        @Expose
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

    }

}
