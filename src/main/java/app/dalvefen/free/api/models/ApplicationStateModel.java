/*
 * Carries the id, version, source and update flag of one application as mapped from JSON by Gson,
 * read-only through getters. Source is exposed as Constants.Source: 0 means direct, and any other
 * number means google.
 */
package app.dalvefen.free.api.models;

import app.dalvefen.free.utils.Constants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStateModel
{
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("versionCode")
    private int versionCode;

    @Expose
    @SerializedName("source")
    private int source;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("packageName")
    private String packageName;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Boxed Boolean, so it stays null when the JSON has no update key; callers that unbox it must
     * check for null first.
     */
    @Expose
    @SerializedName("update")
    private Boolean update;

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getImage()
	{
		return image;
	}

	public Boolean getUpdate()
	{
		return update;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public Constants.Source getSource(){
		//google , direct
		return (source==0)? Constants.Source.direct: Constants.Source.google;
	}
}
