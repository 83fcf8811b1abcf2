package app.dalvefen.free;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README: "Start the program"): the server stand-in, then the app from its
 * launcher icon under Robolectric until the main screen shows the movie home. Prints what the
 * screen shows and writes target/screenshots/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startServers();
        ActivityMain main = AppHost.launchMain();
        ViewGroup content = main.findViewById(R.id.frame_content);
        Set<String> shown = new LinkedHashSet<>();
        // The return value is ignored: after 20 s, whatever is shown gets printed, even with three
        // or fewer texts.
        AppHost.runUntil(() -> texts(content, shown).size() > 3, 20000);

        System.out.println("Title: " + ((TextView) main.findViewById(R.id.title)).getText());
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getMenu();
        StringBuilder names = new StringBuilder();
        // Tab titles are joined with " | ", with no leading separator.
        for (int i = 0; i < tabs.size(); i++) names.append(i == 0 ? "" : " | ").append(tabs.getItem(i).getTitle());
        System.out.println("Tabs: " + names);
        // A new set is used, so the printed list reflects the screen now and not what was
        // collected while waiting.
        System.out.println("Movie home: " + String.join(" | ", texts(content, new LinkedHashSet<>())));

        File file = new File("target/screenshots/start.png");
        AppHost.screenshot(main, file);
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * The LinkedHashSet keeps the order in which texts are first seen and drops repeated texts.
     */
    private static Set<String> texts(View view, Set<String> into) {
        // A view that is not visible hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }
}
