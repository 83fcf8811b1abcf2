/*
 * Holds one application's details as read from JSON through Gson field names, and can be passed
 * between components as a whole because it implements Serializable. Fields are filled by
 * deserialization or, for title, packageName and icon only, by the constructor. The class offers
 * getters but no setters, so values are fixed after creation. The int source field is turned into
 * a Constants.Source value on read rather than exposed as a number.
 */
package app.dalvefen.free.api.models;

import app.dalvefen.free.utils.Constants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplicationModel implements Serializable{

	@SerializedName("id") @Expose
	private int id;

	@SerializedName("title") @Expose
	private String title;

	@SerializedName("categoryId") @Expose
	private int categoryId;

	@SerializedName("categoryTitle") @Expose
	private String categoryTitle;

	@SerializedName("versionCode") @Expose
	private int versionCode;

	@SerializedName("versionName") @Expose
	private String versionName;

	@SerializedName("packageName") @Expose
	private String packageName;

	/**
	 * Size and installs are kept as the strings received, so no numeric parsing or formatting
	 * happens here.
	 */
	@SerializedName("size") @Expose
	private String size;

	@SerializedName("icon") @Expose
	private String icon;

	@SerializedName("descriptionFa") @Expose
	private String descriptionFa;

	@SerializedName("descriptionEn") @Expose
	private String descriptionEn;

	@SerializedName("screenshots") @Expose
	private ArrayList<String> screenshots;

	@SerializedName("developerTitle") @Expose
	private String developerTitle;

	@SerializedName("developerId") @Expose
	private int developerId;

	@SerializedName("email") @Expose
	private String email;

	@SerializedName("website") @Expose
	private String website;

	@SerializedName("source") @Expose
	private int source;

	@SerializedName("rate") @Expose
	private float rate;

	@SerializedName("installs") @Expose
	private String installs;

	/**
	 * Boxed, so an absent rating stays null and can be told apart from a rating of 0.
	 */
	@SerializedName("myRate") @Expose
	private Integer myRate;

	@SerializedName("myComment") @Expose
	private String myComment;

	@SerializedName("featureImage") @Expose
	private String featureImage;

	/**
	 * Sets just the three given values, storing name as title. Every other field keeps its Java
	 * default, so the int fields and rate read 0, and the strings, screenshots and myRate read
	 * null.
	 */
	public ApplicationModel(String name, String packageName, String icon) {
		this.title = name;
		this.packageName = packageName;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSize() {
		return size;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescriptionFa() {
		return descriptionFa;
	}

	public String getDescriptionEn() {
		return descriptionEn;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this model's data.
	 */
	public ArrayList<String> getScreenshots() {
		return screenshots;
	}

	public int getDeveloperId() {
		return developerId;
	}

	public String getDeveloperTitle() {
		return developerTitle;
	}

	public String getInstalls() {
		return installs;
	}

	public Integer getMyRate() {
		return myRate;
	}

	public String getMyComment() {
		return myComment;
	}

	/**
	 * Only 0 maps to direct; any other value, such as 1, 2 or a negative number, maps to google.
	 */
	public Constants.Source getSource(){
		//google , direct
		return (source==0)? Constants.Source.direct: Constants.Source.google;
	}

	public float getRate() {
		return rate;
	}

	public String getFeatureImage() {
		return featureImage;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}
}
