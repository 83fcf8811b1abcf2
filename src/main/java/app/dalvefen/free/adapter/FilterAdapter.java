package app.dalvefen.free.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.fragment.FragmentBase;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.fragment.FragmentNetworkPage;
import app.dalvefen.free.fragment.FragmentSearch;
import app.dalvefen.free.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of the filters applied in a FragmentMoviePage, FragmentNetworkPage or FragmentSearch.
 * Removing a chip resets that filter in the host, reloads its first page and hides the chip row
 * once it is empty.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentBase fragment;
    /**
     * Chips keep the order in which their filters were first added; a replaced chip keeps its
     * place.
     */
    private List<FilterModel> items = new ArrayList<>();

    public FilterAdapter(FragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FilterModel model = items.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.title.setText(model.value);
        itemViewHolder.title.setTypeface(Application.typeface);
        // model is captured at bind; addItem's notifyItemChanged rebinds, so the listener sees the
        // replacing chip.
        itemViewHolder.remove.setOnClickListener(v -> {
            // Removed before the reset and reload, so the count below already excludes it.
            removeItem(model.filter);
            reset(model.filter);
            if (items.size() == 0) {
                setFilterGone();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A chip of the same filter is replaced in place, so each filter shows at most once.
     */
    public void addItem(Filter filter, String value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).filter == filter) {
                items.set(i, new FilterModel(filter, value));
                notifyItemChanged(i);
                return;
            }
        }
        items.add(new FilterModel(filter, value));
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(Filter filter) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).filter == filter) {
                // There is at most one chip per filter, so the first match is the only one.
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Puts the host's field for this filter back to its default and reloads from page 1, as the
     * host does after its filter dialog. A type chip (Movie, Series, Tv, Radio) stands for "only
     * this type", so removing it shows both types again.
     */
    private void reset(Filter filter) {
        // Any other host is left alone: nothing is reset or reloaded.
        if (fragment instanceof FragmentMoviePage) {
            FragmentMoviePage page = (FragmentMoviePage) fragment;
            // Category, Tv and Radio change nothing on a movie page, but it still reloads page 1.
            switch (filter) {
                case Movie:
                case Series:
                    page.showMovie = true;
                    page.showSeries = true;
                    break;
                case Dubbed:
                    page.dubbed = false;
                    break;
                case Subtitled:
                    page.subtitled = false;
                    break;
                case Year:
                    // -1 stands for any year.
                    page.year = -1;
                    break;
            }
            page.GetData(1);
        } else if (fragment instanceof FragmentNetworkPage) {
            FragmentNetworkPage page = (FragmentNetworkPage) fragment;
            // Every chip here is a type chip, so both types come back whatever the filter.
            page.showTv = true;
            page.showRadio = true;
            page.GetData(1);
        } else if (fragment instanceof FragmentSearch) {
            FragmentSearch search = (FragmentSearch) fragment;
            switch (filter) {
                case Movie:
                case Series:
                    search.showMovie = true;
                    search.showSeries = true;
                    // Movie filters reload the movie results; Tv and Radio reload the network
                    // results below.
                    search.GetDataMovie(1);
                    break;
                case Dubbed:
                    search.dubbed = false;
                    search.GetDataMovie(1);
                    break;
                case Subtitled:
                    search.subtitled = false;
                    search.GetDataMovie(1);
                    break;
                case Year:
                    search.year = -1;
                    search.GetDataMovie(1);
                    break;
                case Tv:
                case Radio:
                    search.showTv = true;
                    search.showRadio = true;
                    search.GetDataTv(1);
                    break;
                case Category:
                    // Both search kinds have a category; the search button runs the host's own
                    // kind from page 1.
                    search.category = -1;
                    ((ActivityMain) search.getActivity()).searchButton.performClick();
                    break;
            }
        }
    }

    /**
     * Dispatched by host type; other hosts keep the row as it is.
     */
    private void setFilterGone() {
        if (fragment instanceof FragmentMoviePage) {
            ((FragmentMoviePage) fragment).setFilterGone();
        } else if (fragment instanceof FragmentNetworkPage) {
            ((FragmentNetworkPage) fragment).setFilterGone();
        } else if (fragment instanceof FragmentSearch) {
            ((FragmentSearch) fragment).setFilterGone();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title;
        public AppCompatImageView remove;

        ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            remove = v.findViewById(R.id.remove);
        }
    }

    /**
     * Movie and Series are type chips of movie hosts, Tv and Radio of network hosts; only
     * FragmentSearch resets Category.
     */
    public enum Filter {
        Movie,
        Series,
        Dubbed,
        Subtitled,
        Year,
        Category,
        Tv,
        Radio
    }
}
