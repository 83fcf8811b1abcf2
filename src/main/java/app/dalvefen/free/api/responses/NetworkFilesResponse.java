/*
 * Reply describing a single network through plain strings and string lists: name, icon, country,
 * frequency, website, description, category names and a list of files.
 */
package app.dalvefen.free.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkFilesResponse extends BaseResponse {
    /**
     * Both lists are explicitly initialised to null, matching Gson's default. getFiles and
     * getCategories therefore return null rather than an empty list when their keys are missing,
     * and callers must check before iterating.
     */
    @SerializedName("files")
    @Expose
    private List<String> files = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("frequency")
    @Expose
    private String frequency;

    public List<String> getFiles() {
        return files;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCountry() {
        return country;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getWebsite() {
        return website;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getCategories() {
        return categories;
    }
}
