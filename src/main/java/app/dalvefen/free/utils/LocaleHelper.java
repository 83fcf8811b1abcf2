package app.dalvefen.free.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the UI language ("fa" or "en") in the app's preferences and applies it to a context's
 * resources.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "language";

    /**
     * Applies the stored language to the context's resources and returns the same context.
     */
    public static Context onAttach(Context context) {
        updateResources(context, getLanguage(context));
        return context;
    }

    /**
     * The stored language, or the device's language when none is stored yet.
     */
    public static String getLanguage(Context context) {
        // Other code reads this file by the same name, so the name must match everywhere.
        SharedPreferences sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The fallback is never written back. Until setLocale stores a value, the language follows
        // whatever Locale.getDefault() gives.
        return sharedPref.getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void setLocale(Context context, String language) {
        SharedPreferences sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // apply() writes to disk in the background. A later getString on the same preferences sees
        // the new value at once.
        sharedPref.edit().putString(SELECTED_LANGUAGE, language).apply();
        updateResources(context, language);
    }

    private static void updateResources(Context context, String language) {
        // Locale.setDefault changes the process-wide default. After this, getLanguage's fallback
        // returns this language, not the device's.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Only resources reached through this context change. Screens already built keep their old
        // text and direction until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
