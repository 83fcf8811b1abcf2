package app.dalvefen.free.utils;

import android.content.Context;

import app.dalvefen.free.model.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the single BoxStore of the app; init must run once (Application.onCreate) before get.
 */
public class ObjectBox {

    private static BoxStore boxStore;

    public static void init(Context context) {
        boxStore = MyObjectBox.builder()
                .androidContext(context.getApplicationContext())
                .build();
    }

    /**
     * Null until init has run.
     */
    public static BoxStore get() {
        return boxStore;
    }
}
