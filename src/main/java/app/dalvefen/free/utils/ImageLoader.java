/*
 * Adapts image URLs to the scroll gallery's MediaLoader contract by loading each one through the
 * generated GlideApp API. The full-size load shows a placeholder and reports success to the
 * gallery callback once Glide delivers the drawable. The thumbnail load resizes the image to the
 * requested size, or 100 pixels per side, and fits it inside the view. Instances hold only the URL
 * and the optional thumbnail size.
 */
package app.dalvefen.free.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dalvefen.free.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class ImageLoader implements MediaLoader {

    private String url;
    /**
     * Boxed so that null means "not supplied"; the one-argument constructor leaves both null.
     */
    private Integer thumbnailWidth, thumbnailHeight;

    public ImageLoader(String url, Integer width, Integer height) {
        this.url = url;
        this.thumbnailWidth = width;
        this.thumbnailHeight = height;
    }

    public ImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target; the gallery callback is not called when loading fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                                                   @NonNull DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess();
                        // Returning false lets Glide still put the drawable into the ImageView
                        // after the callback has run.
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnail, SuccessCallback callback) {
        GlideApp.with(context)
                .load(url)
                .override(thumbnailWidth != null ? thumbnailWidth : 100, thumbnailHeight != null ? thumbnailHeight : 100)
                .placeholder(R.drawable.placeholder)
                .centerInside()
                .into(thumbnail);
    }

    @Override
    public boolean isImage() {
        return true;
    }
}
