package app.dalvefen.free.api.requests;

import com.google.gson.annotations.SerializedName;

public class RateRequest {

    @SerializedName("applicationId")
    private int applicationId;

    @SerializedName("rate")
    private int rate;

    @SerializedName("comment")
    private String comment;

    @SerializedName("versionCode")
    private long versionCode;

    @SerializedName("name")
    private String name;

    public RateRequest(int applicationId, int rate, String comment, long versionCode, String name) {
        this.applicationId = applicationId;
        this.rate = rate;
        this.comment = comment;
        this.versionCode = versionCode;
        this.name = name;
    }
}
