/*
 * Calls the WebViewClient, WebChromeClient and download listener that Home installs on its WebView
 * directly, as the WebView would, on a page opened by page(). Each test checks Home's reply:
 * queued downloads and permission requests, address bar and tab label text, outside starts for
 * store and intent links, SSL dialogs, progress, popup windows, full-screen video and file
 * choosing. Helpers fetch the clients through home.webView on every call, so they follow whichever
 * WebView Home has in place.
 */
package sdm.apps.searchit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdm.apps.searchit.HomeTest.chosen;
import static sdm.apps.searchit.HomeTest.click;
import static sdm.apps.searchit.HomeTest.dialog;
import static sdm.apps.searchit.HomeTest.image;
import static sdm.apps.searchit.HomeTest.installApp;
import static sdm.apps.searchit.HomeTest.launch;
import static sdm.apps.searchit.HomeTest.loaded;
import static sdm.apps.searchit.HomeTest.menu;
import static sdm.apps.searchit.HomeTest.nextStarted;
import static sdm.apps.searchit.HomeTest.search;
import static sdm.apps.searchit.HomeTest.snackbar;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/**
 * The WebView's clients and download listener as create() sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /**
     * A launched Home after one search, so a page is showing and 5 coins are spent.
     */
    static Home page() {
        Home home = launch();
        search(home, "cats");
        return home;
    }

    static WebViewClient webClient(Home home) {
        return shadowOf(home.webView).getWebViewClient();
    }

    static WebChromeClient chromeClient(Home home) {
        return shadowOf(home.webView).getWebChromeClient();
    }

    static ShadowDownloadManager downloads(Home home) {
        return shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * The quoted filename is percent-encoded; the expected my_report.pdf shows the quotes dropped,
     * %20 decoded and the space turned into an underscore.
     */
    static void download(Home home) {
        shadowOf(home.webView).getDownloadListener().onDownloadStart(
                "https://example.org/get?id=7", "agent",
                "attachment; filename=\"my%20report.pdf\"", "application/pdf", 10);
    }

    /**
     * The one permission the download path checks and asks for.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void downloadWithPermissionIsQueued() {
        Home home = page();
        // Granted beforehand, so the download is queued at once instead of asking.
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        download(home);

        assertEquals(1, downloads(home).getRequestCount());
        DownloadManager.Request request = downloads(home).getRequest(0);
        // Saved under SearchIt on external storage with the rewritten file name.
        assertEquals(Uri.parse("file://" + Environment.getExternalStorageDirectory()
                + "/SearchIt/my_report.pdf"), shadowOf(request).getDestination());
        assertEquals("application/pdf", shadowOf(request).getMimeType());
        assertEquals("Downloading started ..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWaitsForThePermissionAnswer() {
        Home home = page();
        download(home);
        // Without the permission Home asks with request code 112 and queues nothing yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(112, asked.requestCode);
        assertEquals(0, downloads(home).getRequestCount());

        // A denial leaves the download unqueued.
        home.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, downloads(home).getRequestCount());

        // A grant with the same code queues the waiting download, so Home kept it while the
        // question was open.
        home.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads(home).getRequestCount());
    }

    @Test
    public void pageStartAndFinishShowAddressTitleAndCutLabels() {
        Home home = page();
        // 41 characters: on start the tab label shows the first 27 plus .., on finish the first 23
        // plus ...
        String url = "https://example.org/0123456789/abcdefghij";
        // Shown first so the test can see the page start hide it.
        home.Search_Bar.setVisibility(View.VISIBLE);
        webClient(home).onPageStarted(home.webView, url, null);
        assertEquals(View.GONE, home.Search_Bar.getVisibility());
        assertEquals(url, home.Edit_Url.getText().toString());
        assertEquals(url.substring(0, 27) + "..", home.newTabLabel.getText().toString());

        // Loaded too, so the WebView's own address agrees with the one the client is told
        // finished.
        home.webView.loadUrl(url);
        webClient(home).onPageFinished(home.webView, url);
        assertEquals(url.substring(0, 23) + "..", home.newTabLabel.getText().toString());
        // Finishing sets the address text black, where an SSL error sets it red.
        assertEquals(Color.rgb(0, 0, 0), home.Edit_Url.getCurrentTextColor());

        // Exactly 30 characters fit uncut at both stages.
        String thirty = "https://example.org/abcdefghij";
        webClient(home).onPageStarted(home.webView, thirty, null);
        assertEquals(thirty, home.newTabLabel.getText().toString());
        home.webView.loadUrl(thirty);
        webClient(home).onPageFinished(home.webView, thirty);
        assertEquals(thirty, home.newTabLabel.getText().toString());
    }

    @Test
    public void storeLinksGoToAnotherApp() {
        Home home = page();
        // Store links leave the WebView and open as a VIEW intent.
        webClient(home).onPageStarted(home.webView, "market://details?id=a.b", null);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=a.b", view.getDataString());

        // An intent: address is parsed into the intent it encodes, keeping its scheme in the data
        // and its target package.
        webClient(home).onPageStarted(home.webView,
                "intent://scan/#Intent;scheme=zxing;package=org.other;end", null);
        Intent scan = nextStarted();
        assertEquals("zxing://scan/", scan.getDataString());
        assertEquals("org.other", scan.getPackage());

        // From here a start no activity answers throws; mailto has no handler, nothing is recorded
        // and no exception reaches the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        webClient(home).onPageStarted(home.webView, "mailto:a@b.c", null);
        assertNull(nextStarted());
    }

    @Test
    public void careLinkOnTheLocalPageLoadsAboutAndOffersMail() throws Exception {
        Home home = page();
        // A SENDTO mailto handler so the mail intent can resolve.
        installApp(Intent.ACTION_SENDTO, "mailto");

        // The care link loads the about page in its place, clears the address bar and offers a
        // mail to the care address.
        webClient(home).onPageStarted(home.webView, "file:///android_asset/care.html", null);
        assertEquals(home.getString(R.string.about_uri), loaded(home));
        assertEquals("", home.Edit_Url.getText().toString());
        Intent send = chosen(nextStarted());
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertArrayEquals(new String[]{home.getString(R.string.care_mail)},
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * Records which of the two answers Home gave to the SSL error.
     */
    static class Handled extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    static SslError sslError(int kind) {
        // Names and dates are arbitrary; only the error kind passed in matters to Home.
        SslCertificate cert = new SslCertificate("a", "b", new Date(), new Date());
        return new SslError(kind, cert, "https://example.org/");
    }

    @Test
    public void sslErrorAsksAndContinuesOrCancels() {
        Home home = page();
        Handled handler = new Handled();
        webClient(home).onReceivedSslError(home.webView, handler, sslError(SslError.SSL_EXPIRED));
        // The pending error turns the address text red while the dialog waits.
        assertEquals(Color.rgb(244, 0, 0), home.Edit_Url.getCurrentTextColor());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("proceed", handler.answer);

        // The handler is reused, so answer shows the latest reply.
        webClient(home).onReceivedSslError(home.webView, handler, sslError(SslError.SSL_EXPIRED));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", handler.answer);
    }

    @Test
    public void sslErrorMessagePerKind() {
        Home home = page();
        int[] kinds = {SslError.SSL_UNTRUSTED, SslError.SSL_EXPIRED, SslError.SSL_IDMISMATCH,
                SslError.SSL_NOTYETVALID, SslError.SSL_DATE_INVALID};
        // Each kind has its own message, with ssl_error for the date-invalid case, and
        // continue_anyway follows it.
        int[] messages = {R.string.ssl_not_trusted, R.string.ssl_expired, R.string.ssl_mismatch,
                R.string.ssl_not_yet_valid, R.string.ssl_error};
        for (int k = 0; k < kinds.length; k++) {
            webClient(home).onReceivedSslError(home.webView, new Handled(), sslError(kinds[k]));
            assertEquals(home.getString(messages[k]) + home.getString(R.string.continue_anyway),
                    shadowOf(dialog()).getMessage().toString());
        }
    }

    @Test
    public void progressRunsAheadAndResetsExceptOnLocalPages() {
        Home home = page();
        // Progress runs ahead of the page: 30 shows as 50.
        chromeClient(home).onProgressChanged(home.webView, 30);
        assertEquals(50, home.progressbar.getProgress());
        // With text in the address field, reaching 100 still resets the bar to 0 and shows the
        // menu icon, not the clear one.
        home.Edit_Url.setText("x");
        chromeClient(home).onProgressChanged(home.webView, 100);
        assertEquals(0, home.progressbar.getProgress());
        assertEquals(R.drawable.ic_more_vert_black_48dp, image(home.Home_icon));

        // On the local about page, progress updates leave the bar at 0.
        home.webView.loadUrl(home.getString(R.string.about_uri));
        chromeClient(home).onProgressChanged(home.webView, 30);
        assertEquals(0, home.progressbar.getProgress());
    }

    static WebView openWindow(Home home) {
        // The transport carries the new WebView back to the caller through the message.
        WebView.WebViewTransport transport = home.webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        chromeClient(home).onCreateWindow(home.webView, false, true, message);
        // Idled so the message is delivered; when popups are blocked no WebView is set and this
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return transport.getWebView();
    }

    @Test
    public void popupOpensInAFreshWebViewOrIsBlocked() {
        Home home = page();
        WebView popup = openWindow(home);
        WebView opener = home.webView;
        // The popup's first navigation moves into a fresh WebView that replaces home.webView,
        // loads the address and is announced with a snackbar.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://example.org/p");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.webView != opener);
        assertEquals("https://example.org/p", loaded(home));
        assertEquals(home.getString(R.string.new_tab_added), snackbar(home));

        // Turning popups off makes further window requests fail.
        menu(home, R.string.popup);
        assertNull(openWindow(home));
        assertEquals(home.getString(R.string.popup_bloked), snackbar(home));
    }

    @Test
    public void fullScreenVideoCoversTheWindowAndRestores() {
        Home home = page();
        FrameLayout decor = (FrameLayout) home.getWindow().getDecorView();
        // Saved to check that the flags come back exactly.
        int flags = decor.getSystemUiVisibility();
        View video = new View(home);
        // A one-element array lets the lambda record that the callback ran.
        boolean[] hidden = {false};
        // The video view goes straight onto the decor view, with the system bars hidden in
        // immersive full screen.
        chromeClient(home).onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(video.getParent() == decor);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN,
                decor.getSystemUiVisibility()
                        & (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN));
        // A poster is supplied only while a custom view is showing.
        assertNotNull(chromeClient(home).getDefaultVideoPoster());

        // Hiding removes the video, restores the saved flags and tells the WebView through its
        // callback.
        chromeClient(home).onHideCustomView();
        assertNull(video.getParent());
        assertEquals(flags, decor.getSystemUiVisibility());
        assertTrue(hidden[0]);
        assertNull(chromeClient(home).getDefaultVideoPoster());
    }

    /**
     * Home starts a chooser for a result with request code 1 and keeps the callback until the
     * result arrives.
     */
    static Intent chooseFile(Home home, ValueCallback<Uri[]> callback) {
        chromeClient(home).onShowFileChooser(home.webView, callback, null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return started.intent;
    }

    @Test
    public void fileChooserHandsThePickOrNullToThePage() {
        Home home = page();
        Uri[][] got = {null};
        Intent chooser = chooseFile(home, value -> got[0] = value);
        // The chooser wraps an image picker.
        assertEquals("image/*", chosen(chooser).getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        // An OK result hands the picked address to the page as a one-element array.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);

        boolean[] answered = {false};
        chooser = chooseFile(home, value -> {
            answered[0] = true;
            got[0] = value;
        });
        // A cancel with no data still answers the callback, with null, so the page is not left
        // waiting.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(got[0]);
    }
}
