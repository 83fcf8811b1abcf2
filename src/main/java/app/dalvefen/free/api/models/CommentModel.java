package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one user comment with its rating.
 */
public class CommentModel {

	@SerializedName("name") @Expose
	private String name;

	/**
	 * A missing key leaves 0, which cannot be told apart from a real zero rating.
	 */
	@SerializedName("rate") @Expose
	private float rate;

	@SerializedName("comment") @Expose
	private String comment;

	public String getName() {
		return name;
	}

	public float getRate() {
		return rate;
	}

	public String getComment() {
		return comment;
	}
}
