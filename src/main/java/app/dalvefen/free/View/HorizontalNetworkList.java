/*
 * Builds one horizontally scrolling section from a BlockModel and appends it to a caller-supplied
 * ViewGroup. The section is a vertical LinearLayout holding a header row (a blue bar, the block
 * title and a "more" link) above a RecyclerView of the block's networks. All of the work happens
 * in the constructor, and the object keeps no state afterwards. The nested NetworkListAdapter
 * inflates item_network for each NetworkModel and binds its name and icon. Its item clicks either
 * start ActivityIptv or ask ActivityMain to show the network detail fragment. The App.lo flag
 * switches the header's sides, the title language and the click target throughout.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityIptv;
import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.NetworkModel;
import app.dalvefen.free.fragment.FragmentNetworkPage;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNetworkList {
    /**
     * Each call appends one more section to linearLayout, and it does so only as the very last
     * step, after the header and list are fully assembled.
     */
    public HorizontalNetworkList(ActivityMain activityMain, Context context, ViewGroup linearLayout, BlockModel blockModel) {
        LinearLayout parent = new LinearLayout(context);
        // RTL direction on the outer container; the RecyclerView's own params later set LTR.
        parent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 16dp bottom margin separates this section from the next one stacked in the same
        // container.
        params.setMargins(0, 0, 0, App.dpPx(16, context));
        parent.setLayoutParams(params);
        parent.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View indicator = new View(context);
        indicator.setBackgroundColor(context.getResources().getColor(R.color.imdb_blue));
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(App.dpPx(2, context), App.dpPx(24, context));
        indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The indicator bar is pinned to the right edge when App.lo is true and to the left edge
        // otherwise. The margins mirror this: a 16dp right margin in the first case, an 8dp left
        // margin in the second.
        indicatorParams.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        indicatorParams.setMargins(App.lo ? 0 : App.dpPx(8, context), 0, App.lo ? App.dpPx(16, context) : 0, 0);
        indicator.setLayoutParams(indicatorParams);
        header.addView(indicator);

        AppCompatTextView title = new AppCompatTextView(context);
        // Which name is shown depends on App.lo, and the same choice is repeated for the name
        // passed by the "more" click below.
        if (App.lo)
            title.setText(blockModel.getNameFa());
        else
            title.setText(blockModel.getNameEn());

        title.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setPadding(App.dpPx(16, context), App.dpPx(8, context), App.dpPx(16, context), App.dpPx(8, context));
        RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title's margins mirror those of the indicator: 16dp on the right when App.lo is
        // true, 16dp on the left otherwise.
        text_params.setMargins(App.lo ? 0 : App.dpPx(16, context), 0, App.lo ? App.dpPx(16, context) : 0, 0);
        if (App.lo) {
            text_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // indicator never gets an id assigned here, so getId() returns View.NO_ID and this
            // anchor rule has no sibling to attach to; only the parent-alignment rule positions
            // the title.
            text_params.addRule(RelativeLayout.LEFT_OF, indicator.getId());
        } else {
            text_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            text_params.addRule(RelativeLayout.RIGHT_OF, indicator.getId());
        }
        title.setTypeface(Application.typeface, Typeface.BOLD);
        title.setLayoutParams(text_params);
        header.addView(title);

        AppCompatTextView more = new AppCompatTextView(context);
        more.setText(context.getResources().getString(R.string.more));
        more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        more.setTextColor(context.getResources().getColor(R.color.text_grey_dark));
        more.setPadding(App.dpPx(16, context), App.dpPx(8, context), App.dpPx(16, context), App.dpPx(8, context));
        RelativeLayout.LayoutParams more_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The "more" link sits on the edge opposite the indicator and title.
        more_params.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        more.setTypeface(Application.typeface);
        more.setLayoutParams(more_params);
        // The click hands the chosen block name, PageSource.Page and the block's page id to
        // displayNetworkPageFragment. The context must be an ActivityMain when clicked, or the
        // cast throws ClassCastException.
        if (App.lo)
            more.setOnClickListener(view -> ((ActivityMain) context).displayNetworkPageFragment(blockModel.getNameFa(), FragmentNetworkPage.PageSource.Page, blockModel.getPageId()));
        else
            more.setOnClickListener(view -> ((ActivityMain) context).displayNetworkPageFragment(blockModel.getNameEn(), FragmentNetworkPage.PageSource.Page, blockModel.getPageId()));
        header.addView(more);
        parent.addView(header);

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams rec_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8dp right margin comes from Helper.dpToPx, which takes no Context, unlike the
        // App.dpPx calls above.
        rec_params.setMargins(0, 0, Helper.dpToPx(8), 0);
        rec_params.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        recyclerView.setLayoutParams(rec_params);
        // The third argument is reverseLayout, so item order is reversed exactly when App.lo is
        // false.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, !App.lo));
        NetworkListAdapter adapter = new NetworkListAdapter(activityMain ,context);
        // The adapter is filled before it is attached, so the first layout already has every
        // network of the block.
        adapter.addAll(blockModel.getNetworks());
        recyclerView.setAdapter(adapter);
        parent.addView(recyclerView);

        linearLayout.addView(parent);
    }

    /**
     * Holds the networks of one block and binds them into item_network rows. Item clicks go
     * through the activityMain reference, not a cast of context.
     */
    public static class NetworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Only grows, through addAll; nothing removes entries.
         */
        private final List<NetworkModel> items = new ArrayList<>();
        private final Context context;
        private final ActivityMain activityMain;

        public NetworkListAdapter(ActivityMain activityMain, Context context) {
            this.context = context;
            this.activityMain = activityMain;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            NetworkModel data = items.get(position);

            // The last position gets 8dp on both left and right, while every other item gets only
            // 8dp on the right. For example, with 3 items, positions 0 and 1 get right margins
            // only and position 2 gets both.
            if (position == getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.parent.getLayoutParams();
                params.setMargins(App.dpPx(8, context), 0, App.dpPx(8, context), 0);
                itemViewHolder.parent.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.parent.getLayoutParams();
                params.setMargins(0, 0, App.dpPx(8, context), 0);
                itemViewHolder.parent.setLayoutParams(params);
            }

            itemViewHolder.title.setText(data.getName());
            // The placeholder shows until the icon loads; centerInside scales the image down to
            // fit without cropping.
            GlideApp.with(context).load(data.getIcon()).placeholder(R.drawable.icon_holder).centerInside().into(itemViewHolder.image);

            // When App.lo is true, the click starts ActivityIptv with the network id under "id"
            // and its icon under "artwork". Otherwise it asks activityMain to show the
            // network_detail destination with the network's name and id.
            itemViewHolder.itemView.setOnClickListener(view -> {
                if (App.lo) {
                    Intent intent = new Intent(context, ActivityIptv.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("artwork", data.getIcon());
                    context.startActivity(intent);
                }
                else {
                    activityMain.displayFragment(R.id.network_detail, data.getName(), data.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends rather than replaces, so passing the same list twice shows every network twice.
         * notifyDataSetChanged then redraws every row.
         */
        public void addAll(List<NetworkModel> list){
            items.addAll(list);
            notifyDataSetChanged();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public AppCompatImageView image;
            public LinearLayout parent;
            public AppCompatTextView type;
            AppCompatTextView imdb;

            ItemViewHolder(View v) {
                super(v);
                // Holders marked non-recyclable are not reused for other positions, so each bind
                // works on a holder that has not shown another network.
                setIsRecyclable(false);
                title = v.findViewById(R.id.title);
                image = v.findViewById(R.id.image);
                parent = v.findViewById(R.id.parent);
                type = v.findViewById(R.id.type);
                imdb = v.findViewById(R.id.imdb);

            }
        }
    }
}
