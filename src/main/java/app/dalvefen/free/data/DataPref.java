/*
 * Reads and writes user settings through two SharedPreferences stores. A private file named
 * MAIN_PREF holds the push registration token and the app-open counter. The default preference
 * store holds the name, email, notification, ringtone, vibration and two boolean flags. Keys for
 * the default store are the text of string resources, so renaming one of those resources changes
 * the key, and values saved under the old text are no longer found.
 */
package app.dalvefen.free.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.dalvefen.free.R;

public class DataPref {

    /**
     * Private store named MAIN_PREF, used only for the push token and the open counter.
     */
    private SharedPreferences custom_prefence;
    /**
     * App-wide default store; its string-resource keys can also be written by a settings screen
     * that uses the same resource text.
     */
    private SharedPreferences default_prefence;
    private Context ctx;

    public DataPref(Context context) {
        this.ctx = context;
        this.custom_prefence = this.ctx.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        this.default_prefence = PreferenceManager.getDefaultSharedPreferences(this.ctx);
    }

    private String str(int id) {
        return this.ctx.getString(id);
    }

    public static final int MAX_OPEN_COUNTER = 10;


    private final static String FCM_PREF_KEY = "FCM_PREF_KEY";

    /**
     * apply() writes asynchronously, but a read right after it in the same process already returns
     * the new token.
     */
    public void setFcmRegId(String token) {
        this.custom_prefence.edit().putString(FCM_PREF_KEY, token).apply();
    }

    public String getFcmRegId() {
        // Returns null when no token was ever saved, which isFcmRegIdEmpty treats the same as an
        // empty string.
        return this.custom_prefence.getString(FCM_PREF_KEY, null);
    }

    public boolean isFcmRegIdEmpty() {
        return TextUtils.isEmpty(getFcmRegId());
    }


    private final static String OPEN_COUNTER_KEY = "OPEN_COUNTER_KEY";

    /**
     * Reads, increments and stores the counter in one call, so each call moves it up by one. With
     * nothing stored, the default 10 becomes 11, is saved, and the method returns true because 11
     * >= MAX_OPEN_COUNTER.
     */
    public boolean isOpenAppCounterReach() {
        int counter = this.custom_prefence.getInt(OPEN_COUNTER_KEY, 10) + 1;
        setOpenAppCounter(counter);
        return (counter >= MAX_OPEN_COUNTER);
    }

    public void setOpenAppCounter(int counter) {
        this.custom_prefence.edit().putInt(OPEN_COUNTER_KEY, counter).apply();
    }

    public void setYourName(String value) {
        this.default_prefence.edit().putString(str(R.string.pref_title_name), value).apply();
    }

    public String getYourName() {
        // Returns an empty string rather than null when no name is stored.
        return this.default_prefence.getString(str(R.string.pref_title_name), "");
    }

    public void setYourEmail(String value) {
        this.default_prefence.edit().putString(str(R.string.pref_title_email), value).apply();
    }

    public String getYourEmail() {
        return this.default_prefence.getString(str(R.string.pref_title_email), "");
    }

    public boolean getNotification() {
        // Notifications and vibration both count as on until the user turns them off.
        return this.default_prefence.getBoolean(str(R.string.pref_title_notif), true);
    }

    public String getRingtone() {
        // The default is a content URI string; callers get it back as text and must parse it
        // themselves.
        return this.default_prefence.getString(str(R.string.pref_title_ringtone), "content://settings/system/notification_sound");
    }

    public boolean getVibration() {
        return this.default_prefence.getBoolean(str(R.string.pref_title_vibrate), true);
    }

    public void setIsFromIran(boolean value) {
        this.default_prefence.edit().putBoolean("isFromIran", value).apply();
    }

    public boolean getIsFromIran() {
        return this.default_prefence.getBoolean("isFromIran", false);
    }

    public void setShowTurnOffVpn(boolean value) {
        this.default_prefence.edit().putBoolean("showTurnOffVpn", value).apply();
    }

    public boolean getShowTurnOffVpn() {
        return this.default_prefence.getBoolean("showTurnOffVpn", false);
    }

}
