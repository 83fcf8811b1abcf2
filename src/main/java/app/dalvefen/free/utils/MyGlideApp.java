/*
 * Registers the app's Glide module, from which GlideApp is generated.
 */
package app.dalvefen.free.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideApp extends AppGlideModule {

}
