package app.home;

import android.os.Message;
import android.support.design.widget.Snackbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdm.apps.searchit.Home;
import sdm.apps.searchit.R;

/**
 * Handles popup windows and the progress bar for home.webView; full-screen video and file choosing
 * come from Home.ExtendedChromeClient.
 */
public class HomeChromeClient extends Home.ExtendedChromeClient {
    public final Home home;

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // Open a new window only when popups are enabled.
        if (home.popflag) {
            // This view only catches the popup's first navigation. This code never adds it to a
            // layout.
            WebView newWebView = new WebView(home);
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The URL the popup asked for is loaded into home.webView after
                    // Home.resetWebView runs.
                    Home.resetWebView(home);
                    // Load url from new window.
                    home.webView.loadUrl(url);
                    Snackbar.make(home.mainLayout, R.string.new_tab_added,
                            Snackbar.LENGTH_SHORT).show();
                    return true;
                }
            });
            // Handing the view back through the transport and sending the message completes the
            // window request.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
        } else {
            Snackbar.make(home.mainLayout, R.string.popup_bloked,
                    Snackbar.LENGTH_SHORT).show();
            // No window is created, so the request is declined.
            return false;
        }

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Local with_file pages skip every update here, including loadProgress.
        if (!home.webView.getUrl().startsWith(home.getString(R.string.with_file))) {
            // On page load set menu icon to Three dot.
            if (newProgress == 100) {
                home.Home_icon.setImageResource(R.drawable.ic_more_vert_black_48dp);
                home.isUrlEmpty = true;
                // Reset the progress bar once loading is done.
                home.progressbar.setProgress(0);
            } else {
                // Show the bar ahead of the actual progress.
                home.progressbar.setProgress(newProgress + 20);
            }
            // This stores the raw progress, not the value shifted by 20.
            home.loadProgress = newProgress;
        }
    }

    public HomeChromeClient(Home home) {
        home.super();
        this.home = home;
    }
}
