package app.dalvefen.free.api.requests;

import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;

import com.google.gson.annotations.SerializedName;

public class GlGetParamsRequest {

    @SerializedName("deviceFirmware")
    private String deviceFirmware;

    @SerializedName("deviceInfo")
    private String deviceInfo;

    @SerializedName("deviceModel")
    private String deviceModel;

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("serialNumber")
    private String serialNumber;

    @SerializedName("APIKey")
    private String APIKey = "";

    @SerializedName("APIPassword")
    private String APIPassword="";

    @SerializedName("action")
    private String action = Constants.GlAction.getKeys.toString();

    @SerializedName("appVersion")
    private String appVersion = App.glVersion;

    @SerializedName("deviceType")
    private int deviceType = 5;

    @SerializedName("country")
    private String country = "IRAN, ISLAMIC REPUBLIC OF";

    @SerializedName("province")
    private String province = "";

    @SerializedName("state")
    private String state = "";

    @SerializedName("gmt")
    private String gmt = "16200";

    @SerializedName("appName")
    private String appName = App.glAppName;



}
