/*
 * Login reply with the same settings fields and JSON keys as GuestRegisterResponse minus the
 * username. It carries the token, banner switches, interstitial caps and player interval, year
 * range, category lists and server id, next to the inherited success flag and message. Unlike that
 * class, its category lists have no initialiser, and their getters substitute an empty list when
 * the parsed value is null.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.CategoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse extends BaseResponse {

    @SerializedName("token")
    @Expose
    private String token;
    /**
     * gap and the boolean flags fall back to 0 and false when their keys are missing from the
     * reply.
     */
    @SerializedName("gap")
    @Expose
    private int gap;
    @SerializedName("exit")
    @Expose
    private boolean exit;
    @Expose
    @SerializedName("banner")
    private boolean showBanner;
    @Expose
    @SerializedName("bannerP")
    private boolean showBannerPlayer;
    /**
     * Same short keys as in GuestRegisterResponse ("ic_im", "ic_imp", "ic_ioa", "ii_ip", "ic_is");
     * each value is 0 when its key is absent.
     */
    @Expose
    @SerializedName("ic_im")
    private int interstitialCapMain;
    @Expose
    @SerializedName("ic_imp")
    private int interstitialCapMoviePage;
    @Expose
    @SerializedName("ic_ioa")
    private int interstitialCapOpenApp;
    @Expose
    @SerializedName("ii_ip")
    private int interstitialIntervalPlayer;
    @Expose
    @SerializedName("ic_is")
    private int interstitialCapSearch;
    @SerializedName("startYear")
    @Expose
    private int startYear;
    @SerializedName("endYear")
    @Expose
    private int endYear;
    @SerializedName("tvCategories")
    @Expose
    private ArrayList<CategoryModel> tvCategories;
    @SerializedName("movieCategories")
    @Expose
    private ArrayList<CategoryModel> movieCategories;
    @Expose
    @SerializedName("serverId")
    private int serverId;

    public String getToken() {
        return token;
    }

    public int getGap() {
        return gap;
    }

    public boolean isExit() {
        return exit;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public boolean isShowBannerPlayer() {
        return showBannerPlayer;
    }

    public int getInterstitialCapMain (){
        return  this.interstitialCapMain;
    }

    public int getInterstitialCapMoviePage (){
        return  this.interstitialCapMoviePage;
    }

    public int getInterstitialCapOpenApp (){
        return  this.interstitialCapOpenApp;
    }

    public int getInterstitialIntervalPlayer() {
        return interstitialIntervalPlayer;
    }

    public int getInterstitialCapSearch (){
        return  this.interstitialCapSearch;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    /**
     * When "tvCategories" was absent or null, hands back a fresh empty list that is not stored.
     * Items added to it are therefore not kept, and each such call returns a new instance.
     * Otherwise the parsed list itself is returned.
     */
    public ArrayList<CategoryModel> getTvCategories() {
        if (tvCategories == null)
            return new ArrayList<>();
        return tvCategories;
    }

    /**
     * Same null substitution for "movieCategories" as getTvCategories, with the same unstored
     * fresh list.
     */
    public ArrayList<CategoryModel> getMovieCategories() {
        if (movieCategories == null)
            return new ArrayList<>();
        return movieCategories;
    }


    public int getServerId() {
        return serverId;
    }
}
