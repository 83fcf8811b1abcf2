/*
 * Describes an actor, director, genre, country, year or rating entry for a movie, mapped from JSON
 * by Gson. The type is stored as a 1-based number and converted to and from the nested enum by
 * ordinal.
 */
package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieItem implements Serializable {

	/**
	 * Wire values come from the ordinal plus one, so Actor is 1 and Imdb is 6; reordering would
	 * change those numbers.
	 */
	public enum Type{
		// the order of types can not change.
		Actor,
		Director,
		Genre,
		Country,
		Year,
		Imdb
	}

	@SerializedName("id") @Expose
	private int id;

	@SerializedName("type") @Expose
	private int type;

	@SerializedName("name_fa") @Expose
	private String name_fa;

	@SerializedName("name_en") @Expose
	private String name_en;

	@SerializedName("image") @Expose
	private String image;

	@SerializedName("image_thumb") @Expose
	private String image_thumb;

	/**
	 * Stores the enum as its ordinal plus one, the same encoding that setType uses.
	 */
	public MovieItem(int id, Type type, String name_fa, String name_en, String image, String image_thumb) {
		this.id = id;
		this.type = type.ordinal() + 1;
		this.name_fa = name_fa;
		this.name_en = name_en;
		this.image = image;
		this.image_thumb = image_thumb;
	}

	public int getId() {
		return id;
	}

	/**
	 * Indexes values() with type minus one, so 3 gives Genre; a stored type of 0 or above 6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Type getType() {
		return Type.values()[type - 1];
	}

	public void setType(Type type) {
		this.type = type.ordinal() + 1;
	}

	public String getNameFa() {
		return name_fa;
	}

	public String getNameEn() {
		return name_en;
	}

	public String getImage() {
		return image;
	}

	public String getImageThumb() {
		return image_thumb;
	}
}
