package app.dalvefen.free.api.models;

import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.utils.Constants;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.SerializedName;

public class MovieWithAdModel {
    @SerializedName("adType")
    private Constants.NativeAdType adType;

    @SerializedName("itemModel")
    private ItemModel itemModel;

    @SerializedName("googleNativeAd")
    private NativeAd googleNativeAdModel;

    public MovieWithAdModel(NativeAd googleNativeAdModel) {
        adType = Constants.NativeAdType.google;
        this.googleNativeAdModel = googleNativeAdModel;
    }

    public MovieWithAdModel(ItemModel itemModel) {
        adType = Constants.NativeAdType.none;
        this.itemModel = itemModel;
    }

    public MovieWithAdModel(WatchingModel model) {
        adType = Constants.NativeAdType.none;
        this.itemModel = new ItemModel((int) model.mainId, model.nameFa, model.nameEn, model.image, model.dubbed ? "1" : "0",
                model.subtitled ? "1" : "0", model.imdb, model.year, model.titleImdb, model.isSeries ? "1" : "0");
    }

    public Constants.NativeAdType getAdType() {
        return adType;
    }

    public void setAdType(Constants.NativeAdType adType) {
        this.adType = adType;
    }

    public ItemModel getItemModel() {
        return itemModel;
    }

    public void setItemModel(ItemModel itemModel) {
        this.itemModel = itemModel;
    }

    public NativeAd getGoogleNativeAdModel() {
        return googleNativeAdModel;
    }

    public void setGoogleNativeAdModel(NativeAd googleNativeAdModel) {
        this.googleNativeAdModel = googleNativeAdModel;
    }
}
