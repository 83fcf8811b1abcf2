package app.dalvefen.free.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a movie or TV category. parentId 0 marks a top-level category. Parcelable so a
 * list of them can travel in fragment arguments.
 */
public class CategoryModel implements Parcelable {

	@SerializedName("id") @Expose
	private int id;

	@SerializedName("nameFa") @Expose
	private String nameFa;

	@SerializedName("nameEn") @Expose
	private String nameEn;

	@SerializedName("parentId") @Expose
	private int parentId;

	/**
	 * Reads the fields in the same order writeToParcel writes them: id, nameFa, nameEn, parentId.
	 * Reordering one side alone shifts every later value into the wrong field.
	 */
	protected CategoryModel(Parcel in) {
		id = in.readInt();
		nameFa = in.readString();
		nameEn = in.readString();
		parentId = in.readInt();
	}

	/**
	 * Parcelable requires this; the platform calls it to rebuild instances, and arrays of them,
	 * from a parcel.
	 */
	public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
		@Override
		public CategoryModel createFromParcel(Parcel in) {
			return new CategoryModel(in);
		}

		@Override
		public CategoryModel[] newArray(int size) {
			return new CategoryModel[size];
		}
	};

	public int getId() {
		return id;
	}

	public String getNameFa() {
		return nameFa;
	}

	public String getNameEn() {
		return nameEn;
	}

	public int getParentId() {
		return parentId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(nameFa);
		dest.writeString(nameEn);
		dest.writeInt(parentId);
	}
}
