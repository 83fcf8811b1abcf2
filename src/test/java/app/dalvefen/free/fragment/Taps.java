package app.dalvefen.free.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.AppHost;
import app.dalvefen.free.R;
import app.dalvefen.free.utils.App;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** What the browsing tests share: launching in either lo mode, finding shown views, tapping. */
final class Taps {

    private Taps() {
    }

    /** A fresh start, as a new process would have it: the lo flag only ever turns on in App.setToken. */
    static ActivityMain launch(boolean lo) {
        App.lo = false;
        AppHost.forgetFileProviderRoots();
        StubServer.setLo(lo);
        AppHost.startServers();
        ActivityMain main = AppHost.launchMain();
        // Returns only once the first screen has its view.
        waitFor(() -> top(main).getView() != null);
        return main;
    }

    static void waitFor(BooleanSupplier condition) {
        // A condition still false after ten seconds fails the test instead of letting it run on.
        assertTrue(AppHost.runUntil(condition, 10000));
    }

    static FragmentBase top(ActivityMain main) {
        // The last entry of fragments is the screen on top; an empty stack throws.
        return main.fragments.get(main.fragments.size() - 1).getFragment();
    }

    static String title(ActivityMain main) {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    /** Views of a type under root, shown or not, in layout order (recycler rows included). */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root itself counts, and each view comes before its children.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** The first TextView under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        for (TextView t : all(root, TextView.class)) if (t.getText().toString().equals(text)) return t;
        return null;
    }

    /** Waits for the text to show under the top screen, then returns its view. */
    static TextView shown(ActivityMain main, String text) {
        waitFor(() -> top(main).getView() != null && text(top(main).getView(), text) != null);
        return text(top(main).getView(), text);
    }

    static void tap(View v) {
        assertTrue(v.performClick());
        // The condition never holds, so this always runs the full 300 ms and lets work posted by
        // the click happen.
        AppHost.runUntil(() -> false, 300);
    }

    /** Taps a view, then waits for a new screen on top with this title (null: any). */
    static FragmentBase open(ActivityMain main, View v, String title) {
        // Taken before the tap so the wait needs a newly pushed screen, not just a matching title
        // on the current one.
        int before = main.fragments.size();
        tap(v);
        assertTrue("opened: " + title(main), AppHost.runUntil(() -> main.fragments.size() > before
                && (title == null || title(main).equals(title)) && top(main).getView() != null, 10000));
        return top(main);
    }

    /** Waits for the first tappable item row of the top screen: with a title, or without (a small banner). */
    static View item(ActivityMain main, boolean titled) {
        // A one-element array is used because the lambda cannot assign a local.
        View[] found = new View[1];
        waitFor(() -> {
            for (View v : all(top(main).getView(), View.class))
                if (v.getId() == R.id.parent && v.hasOnClickListeners() && (v.findViewById(R.id.title) != null) == titled) {
                    found[0] = v;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    /** The "more" link in the header row that holds this block title. */
    static View moreOf(View root, String blockTitle) {
        View header = (View) text(root, blockTitle).getParent();
        return text(header, header.getResources().getString(R.string.more));
    }

    /** The clickable row that holds this view. */
    static View row(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) out.add(t.getText().toString());
        return out;
    }

    static RecyclerView list(View root) {
        return all(root, RecyclerView.class).get(0);
    }

    /** The list of the top screen that holds rows of this kind of view (not the chip row). */
    static RecyclerView rows(ActivityMain main) {
        List<RecyclerView> lists = all(top(main).getView(), RecyclerView.class);
        // The chip row is the first list on a search screen, so the rows are in the last one.
        return lists.get(lists.size() - 1);
    }

    static int count(ActivityMain main) {
        RecyclerView list = rows(main);
        // The count is -1 before an adapter is set, so no expected count can match too early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Waits for n rows that stay n for a moment: a loading row counts too while a page is on its way. */
    static void waitCount(ActivityMain main, int n) {
        assertTrue("rows: " + count(main) + " " + texts(rows(main)),
                AppHost.runUntil(() -> count(main) == n && !AppHost.runUntil(() -> count(main) != n, 300), 10000));
    }

    static RecyclerView chips(ActivityMain main) {
        return all(top(main).getView(), RecyclerView.class).get(0);
    }

    /** Sets the filter dialog's check boxes (id, checked pairs) and confirms it. */
    static void filter(View button, Object... checks) {
        tap(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Entries go in pairs of an Integer id and a Boolean. An odd count throws on the missing
        // value.
        for (int i = 0; i < checks.length; i += 2)
            ((CheckBox) dialog.findViewById((Integer) checks[i])).setChecked((Boolean) checks[i + 1]);
        tap(dialog.findViewById(R.id.done));
    }

    static void removeChip(ActivityMain main, String chip) {
        // Climbs from the chip's text to the first ancestor that holds a remove button.
        View row = (View) text(chips(main), chip).getParent();
        while (row.findViewById(R.id.remove) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.remove));
    }
}
