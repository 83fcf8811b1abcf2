/*
 * Builds a titled horizontal strip of small banners entirely in code. A vertical LinearLayout
 * holds a header row, made of an accent bar and the block's name in bold, followed by a horizontal
 * RecyclerView driven by HorizontalListAdapter. The whole strip is appended to the parent. App.lo
 * chooses the layout direction, which side the margins and bar sit on, and whether names and
 * titles come from the plain or the En getters. Tapping an item routes through the ActivityMain
 * context to a movie page or a video.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.Application;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.Ui;

public class BannerSmall {
    public BannerSmall(Context context, ViewGroup parent, BlockModel blockModel) {
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Children without their own direction inherit this one.
        linearLayout.setLayoutDirection(App.lo ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes left, top, right, bottom, so with App.lo true the 8 sits on the right
        // (0, 0, 8, 0 before the 16 bottom), and otherwise it sits on the left.
        linearLayoutParams.setMargins(App.lo ? 0 : Ui.dpToPx(8), 0, App.lo ? Ui.dpToPx(8) : 0, Ui.dpToPx(16));
        linearLayout.setLayoutParams(linearLayoutParams);
        //child1
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(p);

        //view1
        View view = new View(context);
        view.setBackgroundColor( context.getResources().getColor(R.color.colorAccent));
        // The accent bar is 2 wide and 24 tall, vertically centred, and pinned to the right edge
        // when App.lo is true, otherwise to the left.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Helper.dpToPx(2), Helper.dpToPx(24));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(App.lo ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        // The bar's margin mirrors with App.lo: 16 on the right when true, 8 on the left when
        // false.
        layoutParams.setMargins(App.lo ? 0 : Helper.dpToPx(8), 0, App.lo ? Helper.dpToPx(16) : 0, 0);
        view.setLayoutParams(layoutParams);

        //child1
        relativeLayout.addView(view);

        //text1
        AppCompatTextView appCompatTextView = new AppCompatTextView(context);
        // The header shows getName when App.lo is true, otherwise getNameEn.
        if (App.lo)
            appCompatTextView.setText(blockModel.getName());
        else
            appCompatTextView.setText(blockModel.getNameEn());

        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        appCompatTextView.setTextColor(context.getResources().getColor(R.color.text_grey_darker));
        appCompatTextView.setPadding(Helper.dpToPx(16), Helper.dpToPx(8), Helper.dpToPx(16), Helper.dpToPx(8));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(App.lo ? 0 : Helper.dpToPx(16), 0, App.lo ? Helper.dpToPx(16) : 0, 0);
        params.addRule(App.lo ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, view.getId());
        // Uses the shared Application.typeface in bold so the header matches the other sections.
        appCompatTextView.setTypeface(Application.typeface, Typeface.BOLD);
        appCompatTextView.setLayoutParams(params);

        //child text1
        relativeLayout.addView(appCompatTextView);

        linearLayout.addView(relativeLayout);

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are set explicitly to zero so the list sits flush inside the strip's own
        // margins.
        params1.setMargins(0, 0, 0, 0);
        // Forced RTL no matter the flag; together with reverseLayout set to !App.lo, the item
        // order depends on both settings.
        recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        recyclerView.setLayoutParams(params1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,!App.lo));
        // The adapter reads the block live, so it sees the block's items list as it is at bind
        // time.
        recyclerView.setAdapter(new HorizontalListAdapter(context,blockModel));

        linearLayout.addView(recyclerView);


        parent.addView(linearLayout);
    }


    /**
     * RecyclerView adapter that makes one card per block item, reading the items from the block on
     * every call.
     */
    public static class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.ViewHolder> {
        private BlockModel block;
        private  Context context;

        HorizontalListAdapter(Context context, BlockModel block) {
            this.context = context;
            this.block=block;
        }
        @Override
        public HorizontalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_banner, parent, false);
            return new HorizontalListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HorizontalListAdapter.ViewHolder holder, int position) {
            ItemModel itemModel=block.getItems().get(position);
            // The last item gets 8 on both sides and the others only 8 on the right. For example,
            // with three items, positions 0 and 1 get (0, 0, 8, 0) and position 2 gets (8, 0, 8,
            // 0). Both branches must set margins because holders are recycled, and a reused
            // last-item card would otherwise keep its left margin.
            if (position == getItemCount() - 1){
                // The cast needs the card's layout params to be FrameLayout.LayoutParams, which
                // depends on the item_small_banner layout.
                FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)  holder.parent.getLayoutParams();
                params.setMargins(App.dpPx(8,context),0,App.dpPx(8,context),0);
                holder.parent.setLayoutParams(params);
            }else {
                FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)  holder.parent.getLayoutParams();
                params.setMargins(0,0,App.dpPx(8,context),0);
                holder.parent.setLayoutParams(params);
            }
            // The image URL goes through App.RefineUrl before Glide loads it into the card.
            GlideApp.with(context).load(App.RefineUrl(itemModel.getImage())).into(holder.image);
            // The lambda captures the bound position and looks the item up in the block at click
            // time. "item" entries open a page only for small_banner blocks, and "movie" entries
            // open the video fragment.
            holder.parent.setOnClickListener(view -> {
                if (App.lo){
                    if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.item){
                        if(block.getBlockType()==BlockModel.blockTypes.small_banner)
                            ((ActivityMain) context).displayMoviePageFragment(block.getItems().get(position).getTitle(), FragmentMoviePage.PageSource.Page,block.getItems().get(position).getPageId());
                    }else  if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.movie){
                        ((ActivityMain) context).displayFragment(R.id.video, block.getItems().get(position).getTitle(),block.getItems().get(position).getId());
                    }

                }else {
                    if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.item){
                        if(block.getBlockType()==BlockModel.blockTypes.small_banner)
                            ((ActivityMain) context).displayMoviePageFragment(block.getItems().get(position).getTitleEn(), FragmentMoviePage.PageSource.Page,block.getItems().get(position).getPageId());
                    }else  if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.movie){
                        ((ActivityMain) context).displayFragment(R.id.video, block.getItems().get(position).getTitleEn(),block.getItems().get(position).getId());
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            // The count follows the block's item list; an empty list shows only the header row.
            return block.getItems().size();
        }

        /**
         * Finds the image and the card once, when the holder is created, so binding does no view
         * lookups.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public CardView parent;

            ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                parent = itemView.findViewById(R.id.parent);
            }
        }
    }





}
