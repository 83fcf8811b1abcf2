/*
 * Gson reply for guest registration carrying the session token and username plus app-wide
 * settings. These settings are banner switches, interstitial caps and a player interval, a year
 * range, TV and movie category lists and a server id. Primitive fields fall back to 0 or false
 * when their keys are absent. The two category lists start as empty ArrayLists, because Gson runs
 * the implicit no-arg constructor; they stay empty rather than null when their keys are missing.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.CategoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestRegisterResponse extends BaseResponse {

    @Expose
    @SerializedName("token")
    private String token;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("gap")
    @Expose
    private int gap;
    @SerializedName("exit")
    @Expose
    private boolean exit;
    /**
     * Gson matches only the SerializedName value, not the Java field name. Renaming a field
     * therefore leaves parsing unchanged, while editing the annotation string changes which JSON
     * key is read.
     */
    @Expose
    @SerializedName("banner")
    private boolean showBanner;
    @Expose
    @SerializedName("bannerP")
    private boolean showBannerPlayer;
    /**
     * The caps and the interval are plain ints, so a missing key reads as 0, which callers cannot
     * tell apart from a 0 actually sent in the reply.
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
    /**
     * Both year bounds are taken exactly as sent, with no ordering enforced between them; each is
     * 0 when its key is absent.
     */
    @Expose
    @SerializedName("startYear")
    private int startYear;
    @SerializedName("endYear")
    @Expose
    private int endYear;
    /**
     * The empty initial list makes getTvCategories return an empty list when "tvCategories" is
     * missing. LoginResponse gets the same effect with null checks in its getters instead.
     */
    @Expose
    @SerializedName("tvCategories")
    private ArrayList<CategoryModel> tvCategories = new ArrayList<>();
    @Expose
    @SerializedName("movieCategories")
    private ArrayList<CategoryModel> movieCategories = new ArrayList<>();
    @Expose
    @SerializedName("serverId")
    private int serverId;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public int getGap() {
        return gap;
    }

    public boolean isExit() {
        return this.exit;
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

    public ArrayList<CategoryModel> getTvCategories() {
        return tvCategories;
    }

    public ArrayList<CategoryModel> getMovieCategories() {
        return movieCategories;
    }

    public int getServerId() {
        return serverId;
    }
}
