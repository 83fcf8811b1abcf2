package com.selvirio.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.AppHost;
import app.dalvefen.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    private ActivityMain main;
    private ViewGroup content;

    @Before
    public void setUp() {
        AppHost.startServers();
        main = AppHost.launchMain();
        content = main.findViewById(R.id.main_content);
        // The card appears only after the promotion answer arrives, so each test starts with it
        // shown.
        assertTrue("no promotion shown", AppHost.runUntil(() -> promotion() != null
                && promotion().getVisibility() == View.VISIBLE, 10000));
    }

    /** The promotion card placed over the main screen, or null. */
    private View promotion() {
        View area = content.findViewById(R.id.cancel_area);
        // Works whether cancel_area is the card's root or sits one level inside it.
        return area == null ? null : (View) area.getParent() == content ? area : (View) area.getParent();
    }

    @Test
    public void mainScreenShowsTheServersOneTimePromotionOnce() {
        View ad = promotion();
        assertEquals("Pocket Reader", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.action)).getText().toString());
        // The stored id marks this promotion as already shown.
        assertEquals("promo-7", main.getSharedPreferences("CrossPromotion", Context.MODE_PRIVATE).getString("id", ""));
        // a release build writes neither the key header nor the bodies to the device log
        for (ShadowLog.LogItem log : ShadowLog.getLogs())
            assertFalse(log.msg, String.valueOf(log.msg).contains("ApiKey") || String.valueOf(log.msg).contains("promo-7"));

        ActivityMain again = (ActivityMain) AppHost.start(new Intent(main, ActivityMain.class));
        // The full two seconds pass, so a late card would still be seen; the second start must
        // show none.
        AppHost.runUntil(() -> false, 2000);
        assertNull(((ViewGroup) again.findViewById(R.id.main_content)).findViewById(R.id.cancel_area));
    }

    @Test
    public void actionOpensTheStorePageAndCloseRemovesIt() {
        View ad = promotion();
        ad.findViewById(R.id.action).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // intent from the card tap.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pocketreader", store.getDataString());

        ad.findViewById(R.id.card).performClick();
        assertEquals(store.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());

        ad.findViewById(R.id.close).performClick();
        // Close takes the whole card off content.
        assertNull(content.findViewById(R.id.cancel_area));
    }

    @Test
    public void tappingOutsideTheCardClosesIt() {
        promotion().findViewById(R.id.cancel_area).performClick();
        assertNull(content.findViewById(R.id.cancel_area));
    }
}
