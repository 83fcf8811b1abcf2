/*
 * Builds a big banner carousel for a BlockModel. The constructor inflates a layout holding an
 * infinite-cycle view pager, sizes the pager to a square as wide as the screen, attaches an
 * Adapter and appends the result to the given parent. The Adapter makes one page per block item
 * and loads its image with Glide. On tap, it asks the hosting ActivityMain to open a page or a
 * video depending on the item's type. The context must be an ActivityMain, because the click
 * handler casts it.
 */
package app.dalvefen.free.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.fragment.FragmentMoviePage;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Constants;
import app.dalvefen.free.utils.GlideApp;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

public class BannerBig {
    public BannerBig(final Context context, ViewGroup viewGroup, BlockModel blockModel){
        // Inflated with attachToRoot false, so the layout is attached only by the explicit addView
        // at the end of the constructor.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.big_banner_viewpager,viewGroup,false);
        HorizontalInfiniteCycleViewPager viewPager= layout.findViewById(R.id.viewPager);
        // Width and height are both the screen width in pixels, so on a 1080-pixel-wide screen the
        // pager is 1080 by 1080, centred in its parent.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,context.getResources().getDisplayMetrics().widthPixels);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewPager.setLayoutParams(params);

        Adapter adapter = new Adapter(context,blockModel);
        viewPager.setAdapter(adapter);

        // The constructor keeps no reference; the banner exists only as a child of viewGroup.
        viewGroup.addView(layout);

    }
    /**
     * Pager adapter over one BlockModel; the item list is read from the block on every call rather
     * than copied.
     */
    public static class Adapter extends PagerAdapter {
        private final Context context;
        private final LayoutInflater layoutInflater;
        private final BlockModel block;


        public Adapter(Context context, BlockModel block){
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.block=block;
        }

        @Override
        public int getCount() {
            // The page count follows the block's item list, so an empty list gives a pager with no
            // pages.
            return block.getItems().size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            // Each page is inflated fresh and is not recycled between positions.
            View view = layoutInflater.inflate(R.layout.item_big_banner, container, false);

            setupItem(view,block.getItems().get(position));

            // When App.lo is true the title comes from getTitle, otherwise from getTitleEn; item
            // types other than item and movie do nothing on tap.
            view.setOnClickListener(view1 -> {
                if (App.lo){
                    // "item" entries open a page only when the block is a big banner.
                    if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.item){
                        if(block.getBlockType()==BlockModel.blockTypes.big_banner)
                            ((ActivityMain) context).displayMoviePageFragment(block.getItems().get(position).getTitle(), FragmentMoviePage.PageSource.Page,block.getItems().get(position).getPageId());
                    }else  if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.movie){
                        ((ActivityMain) context).displayFragment(R.id.video, block.getItems().get(position).getTitle(),block.getItems().get(position).getId());
                    }

                }else {
                    if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.item){
                        if(block.getBlockType()==BlockModel.blockTypes.big_banner)
                            ((ActivityMain) context).displayMoviePageFragment(block.getItems().get(position).getTitleEn(), FragmentMoviePage.PageSource.Page,block.getItems().get(position).getPageId());
                    }else  if (block.getItems().get(position).getTypeId()== Constants.ItemTypes.movie){
                        ((ActivityMain) context).displayFragment(R.id.video, block.getItems().get(position).getTitleEn(),block.getItems().get(position).getId());
                    }

                }
            });

            // PagerAdapter expects the page to be added to the container here, and the returned
            // view is the key that isViewFromObject and destroyItem later receive.
            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // This works only because instantiateItem returns the page view itself as its key
            // object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        void setupItem(View view, ItemModel itemModel) {
            ImageView imageView = view.findViewById(R.id.imageView);

            // The image URL goes through App.RefineUrl before Glide loads it into the page's
            // imageView.
            GlideApp.with(context).load(App.RefineUrl(itemModel.getImage())).into(imageView);

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page may have changed, so after
            // notifyDataSetChanged all pages are destroyed and rebuilt.
            return POSITION_NONE;
        }


    }
}
