/*
 * Opens the search activity directly and walks its two states: the start state, with four
 * quick-link entries and the ad container, and the results state after a query. Typing reveals the
 * clear button, and Enter, sent as a down and an up key event, loads the query into the web view
 * and hides the ad scroll view. The clear button then restores the first state.
 */
package cm.hola.launcher.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search screen as a search bar opens it: the quick links, the query box, the web results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SearchScreenTest {

    @Test
    public void typingShowsTheClearButtonAndEnterLoadsTheResultsPage() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().visible().get();
        assertEquals(4, ((GridView) search.findViewById(R.id.grid_hotapp)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_bigadview2_container).getVisibility());

        search.searchEdit.setText("red cats");
        assertEquals(View.VISIBLE, search.clearImage.getVisibility());
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both halves of the key press are sent, and the looper is then idled so any posted load
        // runs.
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.webView.getVisibility());
        assertEquals(View.GONE, search.adScrollView.getVisibility());
        // The space in the query is encoded as + in the loaded URL.
        assertEquals("https://www.google.com/search?q=red+cats", shadowOf(search.webView).getLastLoadedUrl());

        search.clearImage.performClick();
        assertEquals(View.GONE, search.webView.getVisibility());
        assertEquals(View.VISIBLE, search.adScrollView.getVisibility());
    }
}
