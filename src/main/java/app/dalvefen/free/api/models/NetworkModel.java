package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a TV or radio network in a list. The constructor builds one from a stored
 * favorite, which has no categories.
 */
public class NetworkModel {

	@SerializedName("id") @Expose
	private int id;

	@SerializedName("name") @Expose
	private String name;

	@SerializedName("icon") @Expose
	private String icon;

	@SerializedName("website") @Expose
	private String website;

	@SerializedName("categories") @Expose
	private List<CategoryModel> categories;

	/**
	 * Takes website before icon, unlike the field order. Both are strings, so a call site that
	 * swaps them still compiles.
	 */
	public NetworkModel(int id, String name, String website, String icon) {
		this.id = id;
		this.name = name;
		this.website = website;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getWebsite() {
		return website;
	}

	/**
	 * Null when the key is absent, and always null for a model built from a favorite.
	 */
	public List<CategoryModel> getCategories() {
		return categories;
	}
}
