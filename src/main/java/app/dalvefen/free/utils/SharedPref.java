/*
 * Wraps the private preferences file "Preferences" with typed accessors for login state, counters,
 * topic flags, rating and feedback flags, and the Gl values. The instance methods read a static
 * field that each constructor call reassigns, so a SharedPref must be constructed before any
 * instance method is used. The two server methods open the same file through the application
 * instance and need no instance. Every write uses apply, which updates the in-memory values at
 * once and saves to disk in the background without reporting errors.
 */
package app.dalvefen.free.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.dalvefen.free.Application;

public class SharedPref {

    /**
     * Static, so every instance uses the handle from the most recent constructor call.
     */
    private static SharedPreferences sharedPref;

    public SharedPref(Context context) {
        sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    public boolean isRegister() {
        return sharedPref.getBoolean("registered", false);
    }

    public boolean isGuest() {
        // Defaults to true, while isRegister defaults to false, so a user with nothing stored
        // counts as a guest who is not registered.
        return sharedPref.getBoolean("guest", true);
    }

    public String getUsername() {
        return sharedPref.getString("username", "");
    }

    public void setName(String name) {
        sharedPref.edit().putString("name", name).apply();
    }

    public String getName() {
        return sharedPref.getString("name", "");
    }

    public String getPassword() {
        return sharedPref.getString("password", "");
    }

    /**
     * All four keys go through one editor, so they become visible together when apply runs.
     */
    public void registerGuest(String username, String password) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putBoolean("registered", true);
        editor.putBoolean("guest", true);
        editor.apply();
    }

    public static int getCurrentServer() {
        SharedPreferences sharedPref = Application.getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Returns server id 4 when nothing has been saved.
        return sharedPref.getInt("ourServerId", 4);
    }

    public static void setCurrentServer(int id) {
        SharedPreferences sharedPref = Application.getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        sharedPref.edit().putInt("ourServerId", id).apply();
    }

    public boolean isRtl() {
        // Always returns true; the stored preferences are not read.
        return true;
    }


    public void addTopic(String name) {
        // Topic flags are keyed by a prefix, so "news" is stored under "topic_news". Removing a
        // topic stores false rather than deleting the key, and a missing key also reads as false.
        sharedPref.edit().putBoolean("topic_" + name, true).apply();
    }

    public void removeTopic(String name) {
        sharedPref.edit().putBoolean("topic_" + name, false).apply();
    }

    public boolean hasTopic(String name) {
        return sharedPref.getBoolean("topic_" + name, false);
    }

    /**
     * Returns the stored value and saves the next one, so successive calls give 0, 1, 2 and so on.
     */
    public int getNewNotificationId() {
        int id = sharedPref.getInt("notificationId", 0);
        sharedPref.edit().putInt("notificationId", id + 1).apply();
        return id;
    }

    public int getRedirectCount() {
        // These counters start at 1 when nothing is stored, while getOpenApp starts at 0.
        return sharedPref.getInt("redirectCount", 1);
    }

    public void setRedirectCount() {
        // Takes no value. It adds one to the stored count, so the first call stores 2.
        int i = getRedirectCount();
        sharedPref.edit().putInt("redirectCount", ++i).apply();
    }

    public int getOpenAppCount() {
        return sharedPref.getInt("openAppCount", 1);
    }

    public void setOpenAppCount() {
        int i = getOpenAppCount();
        sharedPref.edit().putInt("openAppCount", ++i).apply();
    }

    public int getSearchCount() {
        return sharedPref.getInt("searchCount", 1);
    }

    public void setSearchCount() {
        int i = getSearchCount();
        sharedPref.edit().putInt("searchCount", ++i).apply();
    }

    public int getOpenMoviePageCount() {
        return sharedPref.getInt("openMoviePageCount", 1);
    }

    public void setOpenMoviePageCount() {
        int i = getOpenMoviePageCount();
        sharedPref.edit().putInt("openMoviePageCount", ++i).apply();
    }

    public int getOpenApp() {
        return sharedPref.getInt("openApp", 0);
    }

    public void increaseOpenApp() {
        int i = getOpenApp();
        sharedPref.edit().putInt("openApp", ++i).apply();
    }

    public boolean isRated() {
        return sharedPref.getBoolean("rated", false);
    }

    public void setRated() {
        sharedPref.edit().putBoolean("rated", true).apply();
    }

    public void setDelayFeedback() {
        sharedPref.edit().putBoolean("delayed_feedback", true).apply();
    }

    public boolean isDelayFeedback() {
        return sharedPref.getBoolean("delayed_feedback", false);
    }

    public boolean isGlRegistered() {
        return sharedPref.getBoolean("glRegistered", false);
    }

    public void setGlRegistered() {
        sharedPref.edit().putBoolean("glRegistered", true).apply();
    }

    /**
     * The Gl values read back as "" when they have not been set.
     */
    public void setGlApiKey(String key) {
        sharedPref.edit().putString("glApiKey", key).apply();
    }

    public void setGlApiPassword(String pass) {
        sharedPref.edit().putString("glApiPassword", pass).apply();
    }

    public void setGlToken(String token) {
        sharedPref.edit().putString("glToken", token).apply();
    }

    public void setGlPW(String pw) {
        sharedPref.edit().putString("glPW", pw).apply();
    }

    public String getGlApiKey() {
        return sharedPref.getString("glApiKey", "");
    }

    public String getGlApiPassword() {
        return sharedPref.getString("glApiPassword", "");
    }

    public String getGlToken() {
        return sharedPref.getString("glToken", "");
    }

    public String getGlPW() {
        return sharedPref.getString("glPW", "");
    }

}
