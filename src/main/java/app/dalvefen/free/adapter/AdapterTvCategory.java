package app.dalvefen.free.adapter;

import android.content.Context;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.api.models.CategoryModel;
import app.dalvefen.free.fragment.FragmentNetworkPage;

import java.util.ArrayList;

/**
 * Rows of TV categories, as AdapterMovieCategory shows them; a tap opens the networks of that
 * category.
 */
public class AdapterTvCategory extends AdapterMovieCategory {

    public AdapterTvCategory(Context context, ArrayList<CategoryModel> categories) {
        super(context, categories);
    }

    /**
     * Same rows and names; only the target differs: the network page, with the category as its
     * source and id.
     */
    @Override
    protected void open(ActivityMain activity, String name, int id) {
        activity.displayNetworkPageFragment(name, FragmentNetworkPage.PageSource.Category, id);
    }
}
