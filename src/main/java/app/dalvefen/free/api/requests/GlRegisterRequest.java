package app.dalvefen.free.api.requests;

import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;

import com.google.gson.annotations.SerializedName;

public class GlRegisterRequest {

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
    private String action = Constants.GlAction.checkNewDevice.toString();

    @SerializedName("appVersion")
    private String appVersion = App.glVersion;

    @SerializedName("deviceType")
    private String deviceType = "5";

    @SerializedName("appName")
    private String appName = App.glAppName;

    @SerializedName("gmt")
    private String gmt = "16200";

    public void setAPIKey(String APIKey) {
        this.APIKey = APIKey;
    }

    public void setAPIPassword(String APIPassword) {
        this.APIPassword = APIPassword;
    }

    public void setDeviceFirmware(String deviceFirmware) {
        this.deviceFirmware = deviceFirmware;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
