package com.selvirio.crosspromotion.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One full-screen promotion. oneTime promotions are shown once per uniqueId.
 */
public class CrossPromotionResponse extends BaseResponse {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("packageName")
    @Expose
    private String packageName;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * A missing key leaves false, so the promotion may be shown again.
     */
    @SerializedName("oneTime")
    @Expose
    private boolean oneTime;

    /**
     * Each promotion needs its own value. If two share one, showing either counts as showing both.
     */
    @SerializedName("uniqueId")
    @Expose
    private String uniqueId;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImage() {
        return image;
    }

    public boolean isOneTime() {
        return oneTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
