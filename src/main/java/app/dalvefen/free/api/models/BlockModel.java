/*
 * Describes one block of a page, with its items and networks, either mapped from JSON by Gson or
 * assembled through its setters. The numeric blockType is kept as received and turned into the
 * nested enum only when read.
 */
package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockModel {

	/**
	 * The enum order is not tied to the wire numbers, because getBlockType maps each number
	 * explicitly, so these values may be reordered without changing parsing.
	 */
	public enum blockTypes{
		list,
		native_ad_google,
		native_ad_google_horizontal,
		movie_list,
		big_banner,
		medium_banner,
		small_banner,
		category,
		not_defined
	}
	@SerializedName("id") @Expose
	private int id;
	@SerializedName("name") @Expose
	private String name;

	/**
	 * nameFa and nameEn have getters only, so only deserialization sets them.
	 */
	@SerializedName("nameFa") @Expose
	private String nameFa;
	@SerializedName("nameEn") @Expose
	private String nameEn;
	@SerializedName("blockType") @Expose
	private int blockType;
	@SerializedName("pageId") @Expose
	private int pageId;
	@SerializedName("items") @Expose
	private List<ItemModel> items;

	@SerializedName("networks") @Expose
	private List<NetworkModel> networks;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}


	public String getNameFa() {
		return nameFa;
	}

	public String getNameEn() {
		return nameEn;
	}

	/**
	 * Maps wire numbers 4 and 6 to 12 onto enum values; 1, 2, 3, 5 and any other number give
	 * not_defined. For example, blockType 9 yields big_banner, while 1 yields not_defined.
	 */
	public blockTypes getBlockType() {
		switch (blockType){
			case 4:
				return blockTypes.list;
			case 6:
				return blockTypes.native_ad_google;
			case 7:
				return blockTypes.native_ad_google_horizontal;
			case 8:
				return blockTypes.movie_list;
			case 9:
				return blockTypes.big_banner;
			case 10:
				return blockTypes.medium_banner;
			case 11:
				return blockTypes.small_banner;
			case 12:
				return blockTypes.category;
			default:
				return blockTypes.not_defined;
		}
	}
	public int getPageId() {
		return pageId;
	}

	public List<ItemModel> getItems() {
		return items;
	}

	public List<NetworkModel> getNetworks() {
		return networks;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBlockType(int blockType) {
		this.blockType = blockType;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * Stores the given list by reference, so later changes to that list show up in this block.
	 */
	public void setItems(List<ItemModel> items) {
		this.items = items;
	}

	public void setNetworks(List<NetworkModel> networks) {
		this.networks = networks;
	}
}
