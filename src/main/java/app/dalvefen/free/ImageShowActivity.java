/*
 * Shows a zoomable, swipeable gallery of the image URLs passed in the launching Intent's "images"
 * string list. Each URL is wrapped in an ImageLoader media item, and the whole list is handed to
 * the ScrollGalleryView in one batch. If the extra is absent, the layout is shown with no media.
 */
package app.dalvefen.free;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dalvefen.free.utils.ImageLoader;

import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        // getStringArrayListExtra returns null when the key is missing, and the check below covers
        // that case; the key must match what the sender puts in the Intent.
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if(images != null) {
            // Capacity is preset to the URL count, and the order of this list is the order of the
            // gallery.
            List<MediaInfo> infos = new ArrayList<>(images.size());
            for (String url: images) {
                infos.add(MediaInfo.mediaLoader(new ImageLoader(url)));
            }
            ((ScrollGalleryView) findViewById(R.id.scroll_gallery_view))
                    .setThumbnailSize(100)
                    .setZoom(true)
                    .setFragmentManager(getSupportFragmentManager())
                    .addMedia(infos);
        }
    }
}
