package app.dalvefen.free.api.requests;

import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;

import com.google.gson.annotations.SerializedName;

public class GlGetPlayUrlRequest {

    @SerializedName("APIKey")
    private String APIKey;

    @SerializedName("APIPassword")
    private String APIPassword;

    @SerializedName("action")
    private String action = Constants.GlAction.getPlayURL.toString();

    @SerializedName("f")
    private String f = Constants.GlAction.getPlayURL.toString();

    @SerializedName("token")
    private String token;

    @SerializedName("pw")
    private String pw;

    @SerializedName("streamURL")
    private String streamURL;

    @SerializedName("appVersion")
    private String appVersion = App.glVersion;

    @SerializedName("deviceID")
    private int deviceID = -1;

    @SerializedName("deviceTypeID")
    private int deviceTypeID = 5;

    @SerializedName("country")
    private String country = "IRAN, ISLAMIC REPUBLIC OF";

    @SerializedName("province")
    private String province = "";

    @SerializedName("state")
    private String state = "";

    @SerializedName("adTypeId")
    private int adTypeId = 3;

    @SerializedName("gmt")
    private String gmt = "16200";

    @SerializedName("appName")
    private String appName = App.glAppName;

    @SerializedName("playMode")
    private String playMode = " LiveTV";

    @SerializedName("streamProtocol")
    private String streamProtocol = "hls";

    @SerializedName("clusterName")
    private String clusterName = "zixi-glwiz-mobile";

    @SerializedName("packageID")
    private int packageID = 83;

    public void setAPIKey(String APIKey) {
        this.APIKey = APIKey;
    }

    public void setAPIPassword(String APIPassword) {
        this.APIPassword = APIPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }
}
