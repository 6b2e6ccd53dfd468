/*
 * Starts Home once, from the launcher or with a VIEW intent for the url property, through
 * HomeTest's helpers, then prints the address bar text, the WebView's last loaded address and the
 * coin count.
 */
package sdm.apps.searchit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts Home as the launcher does, or with ACTION_VIEW when -Durl=ADDRESS is given, and prints
 * what it shows. Run: mvn -q test -Dtest=HomeStart [-Durl=ADDRESS]
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStart {

    @Test
    public void start() {
        // An absent property reads as empty and picks the launcher start.
        String url = System.getProperty("url", "");
        Home home = url.isEmpty() ? HomeTest.launch()
                : HomeTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        System.out.println("Address bar: " + home.Edit_Url.getText());
        System.out.println("WebView loaded: " + shadowOf(home.webView).getLastLoadedUrl());
        System.out.println("Coins: " + home.coins);
    }
}
