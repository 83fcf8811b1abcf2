/*
 * Standalone registration reply with two levels of nesting: each element of the "resp" array wraps
 * a "keys" object that holds a "token" and a "pw" string. Reaching a token goes getResp(), an
 * element, getKeys(), then getToken(), and any link in that chain is null when its JSON key is
 * missing.
 */
package app.dalvefen.free.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlRegisterResponse {
    @Expose
    @SerializedName("resp")
    private List<Resp> resp;

    public List<Resp> getResp() {
        return resp;
    }

    public static class Resp{
        @Expose
        @SerializedName("keys")
        private Keys keys;

        public Keys getKeys() {
            return keys;
        }

        public static class Keys{
            @Expose
            @SerializedName("token")
            private String token;
            @Expose
            @SerializedName("pw")
            private String pw;

            public String getPw() {
                return pw;
            }

            public String getToken() {
                return token;
            }
        }
    }

}
