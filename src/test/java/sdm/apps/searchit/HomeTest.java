package sdm.apps.searchit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import c.b.b.a.e.a.b0;
import c.b.b.a.e.a.kg;

/**
 * Home as the launcher starts it, driven through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static Home launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("sdm.apps.searchit", Home.class.getName());
        return Robolectric.buildActivity(Home.class, intent).setup().get();
    }

    static String loaded(Home home) {
        return shadowOf(home.webView).getLastLoadedUrl();
    }

    @Test
    public void launchShowsHomeCountsTheStartAndAsksForAds() {
        Home home = launch();

        assertEquals(View.VISIBLE, home.findViewById(R.id.dim_light).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Search_bar).getVisibility());
        assertTrue(home.Bottom_Web.getChildAt(0) instanceof WebView);
        assertNull(loaded(home));
        assertEquals(2, home.getSharedPreferences("Pref-SEARCHIT", Context.MODE_PRIVATE)
                .getInt("id", -1));
        assertEquals(100, home.coins);
        assertEquals(home.getString(R.string.app_id), b0.a().appId);
        assertEquals(1, home.interstitialAd.a_5.requests);
        assertEquals(1, ((kg) home.rewardedAd).requests);
    }

    @Test
    public void engineIconsSearchTheHomeTextOnTheirPage() {
        Home home = launch();
        home.Edit_Url_Home.setText("cats");

        home.findViewById(R.id.btn3).performClick();
        assertEquals("https://search.yahoo.com/search?q=cats", loaded(home));
        assertEquals(View.VISIBLE, home.Top_bar.getVisibility());
        assertEquals(View.VISIBLE, home.progressbar.getVisibility());
        assertEquals(View.GONE, home.dimOverlay.getVisibility());

        home.findViewById(R.id.btnForward).performClick();
        home.findViewById(R.id.btn1).performClick();
        assertEquals("https://www.amazon.com/s?k=cats", loaded(home));

        home.Edit_Url_Home.setText("example.com");
        home.findViewById(R.id.btn1).performClick();
        assertEquals("http://example.com", loaded(home));
    }
}
