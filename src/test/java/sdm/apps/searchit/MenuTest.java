/*
 * Picks items from Home's popup menu on a page opened by PageTest.page, through HomeTest.menu. It
 * then checks the WebView settings, snackbars, coins and bars each item leaves. The three toggles
 * are also checked on the WebView in place after a later search.
 */
package sdm.apps.searchit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdm.apps.searchit.HomeTest.chosen;
import static sdm.apps.searchit.HomeTest.dialog;
import static sdm.apps.searchit.HomeTest.loaded;
import static sdm.apps.searchit.HomeTest.menu;
import static sdm.apps.searchit.HomeTest.nextStarted;
import static sdm.apps.searchit.HomeTest.prefs;
import static sdm.apps.searchit.HomeTest.snackbar;
import static sdm.apps.searchit.PageTest.page;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The popup menu Home_icon opens while the address field is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void togglesChargeApplyAndLastForNewWebViews() {
        Home home = page();
        // Desktop view changes the user agent and reloads once so the page is fetched again with
        // it.
        menu(home, R.string.switch_view);
        assertEquals("Chrome", home.webView.getSettings().getUserAgentString());
        assertEquals(1, shadowOf(home.webView).getReloadInvocations());
        assertEquals(home.getString(R.string.desktop_view_enable), snackbar(home));

        menu(home, R.string.show_images);
        assertFalse(home.webView.getSettings().getLoadsImagesAutomatically());
        assertEquals(home.getString(R.string.showing_image_disable), snackbar(home));

        menu(home, R.string.popup);
        assertFalse(home.webView.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertEquals(home.getString(R.string.popup_disable), snackbar(home));
        // 100 coins less 20 spent across the search and the three toggles.
        assertEquals(80, prefs().getInt("COINS", -1));

        // A new search after the toggles; the WebView it leaves must keep all three settings.
        home.engineIcon1.performClick();
        WebSettings settings = home.webView.getSettings();
        assertEquals("Chrome", settings.getUserAgentString());
        assertFalse(settings.getLoadsImagesAutomatically());
        assertFalse(settings.getJavaScriptCanOpenWindowsAutomatically());

        menu(home, R.string.switch_view);
        assertEquals(home.getString(R.string.desktop_view_disable), snackbar(home));
        assertTrue(home.Mode);
    }

    @Test
    public void homeFullScreenShareAboutAndExit() {
        Home home = page();
        String url = home.webView.getUrl();
        menu(home, R.string.full_screen);
        assertEquals(View.GONE, home.Top_bar.getVisibility());
        // A long press on the page brings back the bar that full screen hid.
        shadowOf(home.webView).getOnLongClickListener().onLongClick(home.webView);
        assertEquals(View.VISIBLE, home.Top_bar.getVisibility());

        menu(home, R.string.share_url);
        Intent send = chosen(nextStarted());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));

        // Cleared first to show that the about page turns images on without setting the flag.
        home.imageflag = false;
        menu(home, R.string.about);
        assertEquals(home.getString(R.string.about_uri), loaded(home));
        assertTrue(home.webView.getSettings().getLoadsImagesAutomatically());
        assertFalse(home.imageflag);

        menu(home, R.string.home_menu);
        assertEquals(View.GONE, home.Top_bar.getVisibility());
        assertEquals(View.VISIBLE, home.dimOverlay.getVisibility());

        // home_menu hid the top bar, so it is shown again before exit is picked.
        home.Top_bar.setVisibility(View.VISIBLE);
        menu(home, R.string.exit);
        assertEquals(home.getString(R.string.want_exit), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void forwardGoesForwardInHistory() {
        Home home = page();
        shadowOf(home.webView).pushEntryToHistory("https://a.example/");
        shadowOf(home.webView).pushEntryToHistory("https://b.example/");
        // goBack leaves one entry ahead, which forward then uses up.
        home.webView.goBack();
        menu(home, R.string.forward);
        assertFalse(home.webView.canGoForward());
    }

    @Test
    public void localPagesHideItemsOneToSeven() {
        Home home = page();
        // After the about page loads, the reopened menu keeps only the first and last of its nine
        // items visible.
        menu(home, R.string.about);
        home.Home_icon.performClick();
        Menu items = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(9, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i == 0 || i == 8, items.getItem(i).isVisible());
        }
    }
}
