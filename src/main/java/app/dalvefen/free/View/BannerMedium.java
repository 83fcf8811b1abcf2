/*
 * Builds a medium banner: a looping view pager inside an inflated layout, given vertical margins,
 * filled by an InfiniteAdapter over the block's items and appended to the parent. Each page shows
 * an item's image. A tap routes through the ActivityMain context: "item" entries open a movie page
 * only when the block is a medium banner, and "movie" entries open the video fragment. App.lo
 * chooses between the plain and En titles.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;
import app.dalvefen.free.utils.GlideApp;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.ArrayList;

public class BannerMedium {

    public BannerMedium(final Context context, ViewGroup viewGroup, BlockModel blockModel){

        View view = LayoutInflater.from(context).inflate(R.layout.medium_banner_viewpager, viewGroup,false);

        LoopingViewPager viewPager= view.findViewById(R.id.loopingViewPager);
        // A copy of the block's list is taken here, and the adapter reads items from this copy, so
        // later changes to the block's list do not reach the pager.
        ArrayList<ItemModel> items = new ArrayList<>(blockModel.getItems());

        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins are 16 as converted by App.dpPx for this context, with none on
        // the sides.
        params.setMargins(0,App.dpPx(16,context),0,App.dpPx(16,context));
        viewPager.setLayoutParams(params);

        // true turns looping on; the same copied list goes both to the library base class and to
        // the adapter's own items field.
        viewPager.setAdapter(new InfiniteAdapter(context,blockModel,items,true));
        viewGroup.addView(view);

    }



    /**
     * LoopingPagerAdapter subclass that keeps the context for inflation and Glide, the items for
     * binding, and the block only to check its type on tap.
     */
    public static class InfiniteAdapter extends LoopingPagerAdapter<ItemModel> {

        InfiniteAdapter(Context context, BlockModel block, ArrayList<ItemModel> itemModels, boolean isInfinite) {
            super(itemModels, isInfinite);
            this.context = context;
            this.items = itemModels;
            this.block=block;
        }
        /**
         * These fields are assigned in the constructor after super returns, and they are neither
         * private nor final.
         */
        Context context;
        ArrayList<ItemModel> items;
        BlockModel block;

        @Override
        protected View inflateView(int viewType, ViewGroup container, int listPosition) {
            // Every page uses the same layout, whatever viewType is.
            return LayoutInflater.from(context).inflate(R.layout.item_medium_banner, container, false);
        }

        @Override
        protected void bindView(View convertView, int listPosition, int viewType) {
            ImageView imageView = convertView.findViewById(R.id.image);
            // Setting the listener on each bind replaces any earlier one on this view, so a tap
            // always acts on the item bound last.
            imageView.setOnClickListener(v -> {

                // The branches differ only in the title getter: getTitle when App.lo is true,
                // getTitleEn otherwise.
                if (App.lo){
                    if (items.get(listPosition).getTypeId()== Constants.ItemTypes.item){
                        if(block.getBlockType()==BlockModel.blockTypes.medium_banner)
                            ((ActivityMain) context).displayMoviePageFragment(items.get(listPosition).getTitle(), FragmentMoviePage.PageSource.Page,items.get(listPosition).getPageId());
                    }else  if (items.get(listPosition).getTypeId()== Constants.ItemTypes.movie){
                        ((ActivityMain) context).displayFragment(R.id.video, items.get(listPosition).getTitle(),items.get(listPosition).getId());
                    }

                }else {
                    if (items.get(listPosition).getTypeId()== Constants.ItemTypes.item){
                        if(block.getBlockType()==BlockModel.blockTypes.medium_banner)
                            ((ActivityMain) context).displayMoviePageFragment(items.get(listPosition).getTitleEn(), FragmentMoviePage.PageSource.Page,items.get(listPosition).getPageId());
                    }else  if (items.get(listPosition).getTypeId()== Constants.ItemTypes.movie){
                        ((ActivityMain) context).displayFragment(R.id.video, items.get(listPosition).getTitleEn(),items.get(listPosition).getId());
                    }

                }
            });
            // The image URL goes through App.RefineUrl before Glide loads it into the page.
            GlideApp.with(context).load(App.RefineUrl(items.get(listPosition).getImage())).into(imageView);
        }
    }

}
