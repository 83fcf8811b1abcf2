/*
 * Represents one entry shown inside a block or page. It is filled from JSON by Gson, by the full
 * constructor, or piece by piece through setters, as Simulator does. Numeric codes are converted
 * on read: typeId to Constants.ItemTypes and source to Constants.Source. The string flags dubbed,
 * subtitled and isSeries become booleans, where null or "0" means false.
 */
package app.dalvefen.free.api.models;

import app.dalvefen.free.utils.Constants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemModel {
	@SerializedName("id") @Expose
	private int id;

	@SerializedName("typeId") @Expose
	private int typeId;

	@SerializedName("title") @Expose
	private String title;

	@SerializedName("titleEn") @Expose
	private String titleEn;

	@SerializedName("image") @Expose
	private String image;

	@SerializedName("pageId") @Expose
	private int pageId;

	@SerializedName("source") @Expose
	private int source;

	@SerializedName("categoryId") @Expose
	private int categoryId;

	@SerializedName("dubbed") @Expose
	private String dubbed;

	@SerializedName("subtitled") @Expose
	private String subtitled;

	@SerializedName("imdb") @Expose
	private float imdb;

	@SerializedName("c_year") @Expose
	private String c_year;

	@SerializedName("titleImdb") @Expose
	private String titleImdb;

	@SerializedName("isSeries") @Expose
	private String isSeries;

	/**
	 * Leaves every field at its default, so an item built this way reports typeId not_defined
	 * until setTypeId is called.
	 */
	public ItemModel() {
	}

	/**
	 * Takes no typeId, pageId, source or categoryId, so those stay 0; getTypeId then returns
	 * not_defined and getSource returns direct.
	 */
	public ItemModel(int id, String title, String titleEn, String image , String dubbed , String subtitled , float imdb ,
					 String c_year ,
					 String titleImdb , String isSeries) {
		this.id = id;
		this.title = title;
		this.titleEn = titleEn;
		this.image = image;
		this.dubbed = dubbed;
		this.subtitled = subtitled;
		this.imdb = imdb;
		this.c_year = c_year;
		this.titleImdb = titleImdb;
		this.isSeries = isSeries;
	}

	public int getId() {
		return id;
	}

	/**
	 * Only 1 and 2 are recognised: 1 gives application, 2 gives item, and 0 or any other value
	 * gives not_defined.
	 */
	public Constants.ItemTypes getTypeId() {
		if (typeId == 1)
			return Constants.ItemTypes.application;
		else if (typeId == 2)
			return Constants.ItemTypes.item;
		else
			return Constants.ItemTypes.not_defined;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public String getImage() {
		return image;
	}

	public int getPageId() {
		return pageId;
	}

	/**
	 * 0 gives direct, and any non-zero value gives google.
	 */
	public Constants.Source getSource(){
		//google , direct
		return (source==0)? Constants.Source.direct: Constants.Source.google;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public boolean getDubbed() {
		if (dubbed!= null)
			return !dubbed.equals("0");
		else
			return false;
	}

	public boolean getSubtitled() {
		if (subtitled != null)
			return !subtitled.equals("0");
		else
			return false;
	}

	public float getImdb() {
		return imdb;
	}

	/**
	 * Returns the c_year field as stored, a string, so no numeric parsing happens.
	 */
	public String getYear() {
		return c_year;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public String getImdbTitle() {
		return titleImdb;
	}

	/**
	 * Returns a boxed Boolean that this method never leaves null: a missing flag reads as false.
	 */
	public Boolean isSeries() {
		if (isSeries != null)
			return !isSeries.equals("0");
		else
			return false;
	}
}
