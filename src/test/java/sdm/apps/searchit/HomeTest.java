/*
 * Drives Home through Robolectric from its real start intents and its views, then checks what it
 * loads, stores and starts. Static helpers build each start and read the Pref-SEARCHIT
 * preferences, where Home keeps the launch counter under id and the coins under COINS. They also
 * pull the next started intent or the latest dialog from Robolectric's shadows, and MenuTest and
 * PageTest reuse them. Preferences written before a launch are what Home sees during setup. They
 * carry across launches within one test but not between tests. Searches spend coins, so several
 * tests seed COINS before launching.
 */
package sdm.apps.searchit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Home as the launcher or another app starts it, driven through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Builds Home from the given intent and runs it through create, start and resume, so callers
     * get an activity that has already handled its intent; setClassName alters the caller's intent
     * object itself.
     */
    static Home start(Intent intent) {
        intent.setClassName("sdm.apps.searchit", Home.class.getName());
        return Robolectric.buildActivity(Home.class, intent).setup().get();
    }

    /**
     * The intent the launcher sends, with no data, so Home shows its start screen and loads
     * nothing.
     */
    static Home launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Robolectric gives each test fresh preferences, so a stored value only survives across
     * launches inside one test.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("Pref-SEARCHIT", Context.MODE_PRIVATE);
    }

    /**
     * Null until the WebView has been asked to load something, which is how tests tell that a
     * search was refused.
     */
    static String loaded(Home home) {
        return shadowOf(home.webView).getLastLoadedUrl();
    }

    /**
     * Each call takes the oldest start not yet taken, so successive calls return successive
     * starts, and null once none are left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The intent a chooser offers.
     */
    static Intent chosen(Intent chooser) {
        // Fails at once if Home started the inner intent directly instead of wrapping it in a
        // chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static AlertDialog dialog() {
        // The latest dialog any activity showed, not only the Home under test; null when none has
        // been shown since the last reset.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // Runs what the button handler posted to the main looper, so starts, toasts and preference
        // writes are in place before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches with the counter storedId, answers its prompt with button and gives the counter
     * kept then.
     */
    static int answerPrompt(int storedId, int button) {
        // commit writes synchronously, so the counter is stored before the launch below reads it.
        prefs().edit().putInt("id", storedId).commit();
        launch();
        // Assumes the launch showed a prompt; with no dialog, dialog() is null and the click
        // throws.
        click(button);
        return prefs().getInt("id", -1);
    }

    static int image(ImageView view) {
        // Lets an icon be checked against an R.drawable id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches text with engine icon 1 of page 1, so a page is on screen.
     */
    static void search(Home home, String text) {
        // This goes through the coin gate like any search, so it either costs coins or opens the
        // coin dialog.
        home.Edit_Url_Home.setText(text);
        home.engineIcon1.performClick();
    }

    static void menu(Home home, int title) {
        home.Home_icon.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks the item by its visible title, so no menu ids are needed; a title that matches
        // nothing picks nothing, and the caller's later checks fail.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().equals(home.getString(title))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        // Lets work posted by the menu action run before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs another app that answers action on addresses of scheme.
     */
    static void installApp(String action, String scheme) throws Exception {
        // A component in another package, named by scheme so apps installed for different schemes
        // do not collide.
        ComponentName app = new ComponentName("org.other", "org.other." + scheme);
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity starts carry CATEGORY_DEFAULT, so without it the filter would never
        // match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The activity must be registered before a filter can be attached to it.
        shadowOf(pm).addActivityIfNotPresent(app);
        shadowOf(pm).addIntentFilterForActivity(app, filter);
    }

    static String snackbar(Home home) {
        // The support design library's snackbar message view, found from the decor view; with no
        // snackbar shown this gives null and the next line throws.
        TextView text = home.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void launchShowsHomeCountsTheStartAndAsksForAds() {
        Home home = launch();

        // The dimmed start screen is up and the quick search bar hidden before any search.
        assertEquals(View.VISIBLE, home.findViewById(R.id.dim_light).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Search_bar).getVisibility());
        assertTrue(home.Bottom_Web.getChildAt(0) instanceof WebView);
        assertNull(loaded(home));
        // A first launch with no stored counter leaves 2.
        assertEquals(2, prefs().getInt("id", -1));
        // A new install starts with 100 coins.
        assertEquals(100, home.coins);
        assertEquals(home.getString(R.string.app_id), MobileAds.appId);
        // Setup asks once for each ad.
        assertEquals(1, home.interstitialAd.requests);
        assertEquals(1, home.rewardedAd.requests);
    }

    @Test
    public void launchCounterStepsAndPromptsByStoredId() {
        // Pairs of stored counter and counter after launch. 9, 20 and 29 step up by one, while 10,
        // 19, 30 and 0 stay put.
        int[][] storedThenKept = {{9, 10}, {10, 10}, {19, 19}, {20, 21}, {29, 30}, {30, 30}, {0, 0}};
        for (int[] c : storedThenKept) {
            prefs().edit().putInt("id", c[0]).commit();
            // Clears the previous launch's dialog so dialog() reflects only this launch.
            ShadowAlertDialog.reset();
            launch();
            assertEquals(c[1], prefs().getInt("id", -1));
            // A prompt shows exactly when the counter did not move and is not 0.
            assertEquals(c[0] == c[1] && c[0] != 0, dialog() != null);
        }
    }

    @Test
    public void reviewPromptLaterOrNow() {
        // Stored 15 shows the store prompt; Later sets the counter to 1.
        assertEquals(1, answerPrompt(15, DialogInterface.BUTTON_NEGATIVE));
        // Now sets the counter to 20 and opens the app's store page through the market scheme.
        assertEquals(20, answerPrompt(15, DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=sdm.apps.searchit", nextStarted().getDataString());
    }

    @Test
    public void reviewNowFallsBackToTheWebAddressWithoutAStore() throws Exception {
        prefs().edit().putInt("id", 15).commit();
        launch();
        // An app answering http VIEW gives the web address somewhere to go.
        installApp(Intent.ACTION_VIEW, "http");
        // From here a start no activity answers throws, so the market address fails and Home must
        // try the web address instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://play.google.com/store/apps/details?id=sdm.apps.searchit",
                nextStarted().getDataString());
    }

    @Test
    public void sharePromptLaterOrNow() {
        // At 31 the prompt offers sharing; Later moves the counter to 20.
        assertEquals(20, answerPrompt(31, DialogInterface.BUTTON_NEGATIVE));
        // Now sets 0, which the launch counter test shows neither steps nor prompts, and opens a
        // share chooser.
        assertEquals(0, answerPrompt(31, DialogInterface.BUTTON_POSITIVE));
        Intent send = chosen(nextStarted());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=sdm.apps.searchit"));
    }

    @Test
    public void linkFromAnotherAppLoadsAndShows() {
        // A link another app sends with ACTION_VIEW loads at once and fills the address bar.
        Home home = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")));
        assertEquals("https://example.org/a", loaded(home));
        assertEquals("https://example.org/a", home.Edit_Url.getText().toString());
        assertEquals(View.VISIBLE, home.Top_bar.getVisibility());
        // The dim layer stays but drops below half opacity (128 of 255) once a page shows.
        assertTrue(((ColorDrawable) home.findViewById(R.id.dim_light).getBackground()).getAlpha() < 128);
    }

    @Test
    public void localAddressesFromOtherAppsAreRefused() {
        // File, content and javascript addresses sent by another app are not loaded; Home loads
        // its default start address in their place.
        String[] local = {"file:///sdcard/secret.html", "content://contacts/people/1",
                "javascript:alert(1)"};
        for (String url : local) {
            Home home = start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            assertEquals("https://www.google.com", loaded(home));
        }
        // The same check covers the exurl extra; the leading space and mixed case show it must see
        // past whitespace and letter case.
        Home home = start(new Intent().putExtra("exurl", " JavaScript:alert(1)"));
        assertEquals("https://www.google.com", loaded(home));
    }

    @Test
    public void newScreenLoadsTheExtraAddress() {
        // An intent with only the exurl extra and no action loads that address.
        Home home = start(new Intent().putExtra("exurl", "https://example.org/new"));
        assertEquals("https://example.org/new", loaded(home));
    }

    @Test
    public void categoryPagesStepBothWays() {
        Home home = launch();
        // Engine icon 1 expected after each Forward: pages 2, 3 and 4, then around to page 1.
        int[] firstIcon = {R.drawable.amazon, R.drawable.alibaba, R.drawable.wikihow, R.drawable.google};
        for (int icon : firstIcon) {
            home.findViewById(R.id.btnForward).performClick();
            assertEquals(icon, image(home.engineIcon1));
        }
        // Backward from page 1 wraps to page 4, and a second Backward reaches page 3.
        home.findViewById(R.id.btnBackward).performClick();
        assertEquals(4, home.searchCategory);
        assertEquals(R.drawable.duckduckgo, image(home.engineIcon6));
        home.findViewById(R.id.btnBackward).performClick();
        assertEquals(R.drawable.alibaba, image(home.engineIcon1));
    }

    @Test
    public void engineIconsSearchTheHomeTextOnTheirPage() {
        Home home = launch();
        home.Edit_Url_Home.setText("cats");

        // Button 3 on page 1 searches the home field's text; the page view replaces the dimmed
        // start screen and the progress bar shows.
        home.findViewById(R.id.btn3).performClick();
        assertEquals("https://search.yahoo.com/search?q=cats", loaded(home));
        assertEquals(View.VISIBLE, home.Top_bar.getVisibility());
        assertEquals(View.VISIBLE, home.progressbar.getVisibility());
        assertEquals(View.GONE, home.dimOverlay.getVisibility());

        // Forward moves to page 2, where button 1 maps to a different engine.
        home.findViewById(R.id.btnForward).performClick();
        home.findViewById(R.id.btn1).performClick();
        assertEquals("https://www.amazon.com/s?k=cats", loaded(home));
    }

    @Test
    public void addressesAndOddIndexesInBuildSearchUrl() {
        Home home = launch();
        // Addresses with an http or https scheme pass through unchanged.
        assertEquals("http://example.com/a", home.buildSearchUrl("http://example.com/a"));
        assertEquals("https://example.com/a", home.buildSearchUrl("https://example.com/a"));
        assertEquals("http://example.com", home.buildSearchUrl("example.com"));
        // Plain text becomes a search with the engine a fresh Home has selected.
        assertEquals("https://search.yahoo.com/search?q=a", home.buildSearchUrl("a"));
        // An index with no engine makes buildSearchUrl return the text as it came.
        home.searchEngineIndex = 61;
        assertEquals("cats", home.buildSearchUrl("cats"));
    }

    @Test
    public void engineIndexAddsFifteenPerPage() {
        Home home = launch();
        // Button 2 gives 2, 17, 32 and 47 on pages 1 to 4, adding 15 per page.
        int[] expected = {2, 17, 32, 47};
        for (int page = 1; page <= 4; page++) {
            home.searchCategory = page;
            assertEquals(expected[page - 1], Home.engineIndexFor(home, 2));
        }
        // Page 5 lies outside the four pages; button 9 there gives 1.
        home.searchCategory = 5;
        assertEquals(1, Home.engineIndexFor(home, 9));
    }

    @Test
    public void quickBarSearchesTheLastQueryAgain() {
        Home home = launch();
        // This search makes cats the last query the quick bar reuses.
        search(home, "cats");
        home.Search_icon.performClick();
        assertEquals(View.VISIBLE, home.Search_Bar.getVisibility());

        // A quick-bar button searches the last query with its own engine and hides the bar again.
        home.findViewById(R.id.pbtn2).performClick();
        assertEquals("https://www.bing.com/search?q=cats", loaded(home));
        assertEquals(View.GONE, home.Search_Bar.getVisibility());

        // Quick-bar engines do not follow the category page: after Forward, pbtn2 still searches
        // the same engine.
        home.findViewById(R.id.btnForward).performClick();
        home.findViewById(R.id.pbtn2).performClick();
        assertEquals("https://www.bing.com/search?q=cats", loaded(home));
    }

    @Test
    public void longPressSendsTheSearchToAnotherApp() {
        Home home = launch();
        home.Edit_Url_Home.setText("cats");
        // Down and up are 1000 ms apart with the looper idled through that second, so the
        // long-press timeout fires between them.
        long down = SystemClock.uptimeMillis();
        home.engineIcon2.dispatchTouchEvent(
                MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.engineIcon2.dispatchTouchEvent(
                MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press sends the search out instead of loading it in the WebView.
        assertNull(loaded(home));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.bing.com/search?q=cats", view.getDataString());
        // The outside search still costs 5 of the starting 100 coins.
        assertEquals(95, prefs().getInt("COINS", -1));
    }

    @Test
    public void shareButtonOffersTheAppText() {
        Home home = launch();
        home.findViewById(R.id.share).performClick();
        Intent send = chosen(nextStarted());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("50 search engines"));
    }

    @Test
    public void addressBarGoesWithTheLastEngineAndClears() {
        Home home = launch();
        home.Edit_Url.setText("dogs");
        // Go treats plain text as a search with the engine a fresh Home selects.
        home.Edit_Url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://search.yahoo.com/search?q=dogs", loaded(home));

        // Typing into the address bar turns Home_icon into a clear button.
        home.Edit_Url.setText("example.org");
        assertEquals(R.drawable.ic_clear_black_48dp, image(home.Home_icon));
        // Shows the top bar, as on a page, before Home_icon is tapped.
        home.Top_bar.setVisibility(View.VISIBLE);
        home.Home_icon.performClick();
        assertEquals("", home.Edit_Url.getText().toString());
        assertEquals(R.drawable.ic_more_vert_black_48dp, image(home.Home_icon));
        // Clearing restores the menu icon and marks the field empty, so the next tap opens the
        // menu.
        assertTrue(home.isUrlEmpty);
    }

    @Test
    public void coinGateDialogThenRewardedAd() {
        // 4 coins is one short of the 5 a search costs, so each search here hits the coin dialog.
        prefs().edit().putInt("COINS", 4).commit();
        Home early = launch();
        // With the rewarded ad already filled, the dialog's positive button is enabled from the
        // start.
        early.rewardedAd.fill(100);
        search(early, "cats");
        assertTrue(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // A second Home whose ad is not filled yet; dialog() now returns its dialog, the latest
        // shown.
        Home home = launch();
        search(home, "cats");

        assertNull(loaded(home));
        assertEquals("Get Coins !", shadowOf(dialog()).getTitle().toString());
        // The positive button stays disabled until the rewarded ad has loaded.
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // fill(100) loads the ad with a reward of 100, and the open dialog enables its button
        // without being reopened.
        home.rewardedAd.fill(100);
        assertTrue(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        click(DialogInterface.BUTTON_POSITIVE);
        // Watching the ad adds the reward: 4 + 100 = 104.
        assertEquals(104, prefs().getInt("COINS", -1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("104 coins"));
        // The ad is used up once shown.
        assertFalse(home.rewardedAd.isLoaded());
    }

    @Test
    public void coinGateChargesFiveOrStops() {
        // Exactly 5 coins pay for one search and leave 0.
        prefs().edit().putInt("COINS", 5).commit();
        Home home = launch();
        search(home, "cats");
        assertEquals("https://www.google.com/search?q=cats", loaded(home));
        assertEquals(0, prefs().getInt("COINS", -1));
        assertNull(dialog());

        // The refused search asks for another rewarded ad.
        int asked = home.rewardedAd.requests;
        search(home, "dogs");
        assertEquals("https://www.google.com/search?q=cats", loaded(home));
        assertEquals(asked + 1, home.rewardedAd.requests);
        // The coin dialog's negative button offers the sdm.apps.webvery app through the store.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=sdm.apps.webvery", nextStarted().getDataString());
    }

    @Test
    public void coinGateChargesNothingWithWebvery() {
        // With sdm.apps.webvery installed, a search costs nothing and the coin dialog stays closed
        // even at 0 coins.
        PackageInfo webvery = new PackageInfo();
        webvery.packageName = "sdm.apps.webvery";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(webvery);
        prefs().edit().putInt("COINS", 0).commit();
        Home home = launch();
        search(home, "cats");
        assertEquals("https://www.google.com/search?q=cats", loaded(home));
        assertEquals(0, home.coins);
        assertNull(dialog());
    }

    @Test
    public void backWalksHistoryThenHomeThenExitDialog() {
        Home home = launch();
        search(home, "cats");
        // Two history entries let one Back step stay inside the WebView.
        shadowOf(home.webView).pushEntryToHistory("https://a.example/");
        shadowOf(home.webView).pushEntryToHistory("https://b.example/");
        home.onBackPressed();
        assertFalse(home.webView.canGoBack());
        assertEquals(View.GONE, home.dimOverlay.getVisibility());

        // With no history left, Back returns to the dimmed start screen instead of leaving.
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.dimOverlay.getVisibility());
        assertEquals(View.GONE, home.Top_bar.getVisibility());
        assertNull(dialog());

        // From the start screen Back asks before exiting.
        home.onBackPressed();
        assertEquals(home.getString(R.string.want_exit), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void exitDialogNoStaysYesClearsAndFinishes() {
        Home home = launch();
        search(home, "cats");
        // Opening the exit dialog requests another interstitial ad.
        home.showExitDialog();
        assertEquals(2, home.interstitialAd.requests);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(home.isFinishing());

        home.showExitDialog();
        // Yes clears the WebView's cache, form data and history, then finishes.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(home.webView).wasClearCacheCalled());
        assertTrue(shadowOf(home.webView).wasClearFormDataCalled());
        assertTrue(shadowOf(home.webView).wasClearHistoryCalled());
        assertTrue(home.isFinishing());
    }

    @Test
    public void lifecycleReachesTheRewardedAd() {
        // Built here instead of through launch() to keep the controller for the later lifecycle
        // steps.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setClassName("sdm.apps.searchit", Home.class.getName());
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent).setup();
        RewardedVideoAd ad = controller.get().rewardedAd;
        // Pause and resume reach the rewarded ad, and destroy releases it.
        controller.pause();
        assertTrue(ad.paused);
        controller.resume();
        assertFalse(ad.paused);
        controller.pause().stop().destroy();
        assertTrue(ad.destroyed);
    }
}
