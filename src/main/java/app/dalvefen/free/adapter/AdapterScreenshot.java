/*
 * Shows screenshot images loaded from their addresses with Glide. Tapping any image opens
 * ImageShowActivity with the whole list under the "images" extra.
 */
package app.dalvefen.free.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ImageShowActivity;
import app.dalvefen.free.R;
import app.dalvefen.free.utils.GlideApp;

import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterScreenshot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    /**
     * Held by reference; the adapter never changes it.
     */
    private List<String> screenshots;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;

        OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
        }
    }

    public AdapterScreenshot(Context ctx, List<String> screenshots) {
        this.ctx = ctx;
        this.screenshots =  screenshots;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_screenshot, viewGroup, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        OriginalViewHolder vItem = (OriginalViewHolder) holder;
        GlideApp.with(ctx).load(screenshots.get(position)).into(vItem.image);
        vItem.image.setOnClickListener(view -> {
            Intent intent = new Intent(ctx, ImageShowActivity.class);
            // putStringArrayListExtra needs an ArrayList, hence the copy; the full list is sent
            // and the tapped position is not passed.
            intent.putStringArrayListExtra("images", new ArrayList<>(screenshots));
            ctx.startActivity(intent);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, since every row is a screenshot.
        return 1;
    }

    @Override
    public int getItemCount() {
        return screenshots.size();
    }
}
