/*
 * Base activity that keeps the UI language in line with App.lo, Persian when it is true and
 * English otherwise, and applies the locale before the normal onCreate.
 */
package app.dalvefen.free;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.LocaleHelper;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On a mismatch it switches the locale, starts the same intent again and finishes this
        // instance; super.onCreate still runs afterwards.
        if (App.lo && !LocaleHelper.getLanguage(this).equals("fa")) {
            LocaleHelper.setLocale(this, "fa");
            startActivity(getIntent());
            finish();
        } else if (!App.lo && LocaleHelper.getLanguage(this).equals("fa")) {
            LocaleHelper.setLocale(this, "en");
            startActivity(getIntent());
            finish();
        }
        LocaleHelper.onAttach(this);
        super.onCreate(savedInstanceState);
    }
}
