package app.dalvefen.free.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.api.models.NetworkModel;

import java.util.List;

/**
 * Paged network search results: the rows and paging of AdapterNetworkList.
 */
public class AdapterSearchTvList extends AdapterNetworkList {

    public AdapterSearchTvList(ActivityMain activityMain, Context context, RecyclerView recyclerView) {
        super(activityMain, context, recyclerView);
    }

    /**
     * Public name for the inherited addAll; the rows and paging stay AdapterNetworkList's.
     */
    public void addAllNetworks(List<NetworkModel> lst) {
        addAll(lst);
    }
}
