/*
 * Reply holding the CategoryModel list under "categories" next to the inherited success flag and
 * message; the list stays null when the key is missing.
 */
package app.dalvefen.free.api.responses;

import app.dalvefen.free.api.models.CategoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse extends BaseResponse {

    @SerializedName("categories")
    @Expose
    private ArrayList<CategoryModel> categories;

    public ArrayList<CategoryModel> getCategories(){
        return this.categories;
    }
}
