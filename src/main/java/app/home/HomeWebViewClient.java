/*
 * Drives Home's address bar, tab label and progress bar as pages load, hands store, mail and
 * intent links to other apps, and asks the user about certificate errors. onPageStarted fills the
 * bar with the raw URL and onPageFinished replaces it with the page title, so the URL shows only
 * while loading. Pages whose URL starts with the with_file string get an empty bar in both
 * callbacks.
 */
package app.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

import sdm.apps.searchit.Home;
import sdm.apps.searchit.R;

public class HomeWebViewClient extends WebViewClient {
    public final Home home;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        home.progressbar.setProgress(0);
        // Local pages leave the address bar empty.
        if (!home.webView.getUrl().startsWith(home.getString(R.string.with_file))) {
            home.Edit_Url.setText(home.webView.getTitle());
            // Set text to newTabLable according to Title size.
            if (home.webView.getTitle().length() > 30) {
                // Titles over 30 characters are cut to their first 23 plus "..", so a 40-character
                // title shows as 25 characters.
                home.newTabLabel.setText(home.webView.getTitle().substring(0, 23) + "..");
            } else {
                home.newTabLabel.setText(home.webView.getTitle());
            }
            // A page with no SSL certificate, such as plain http, gets black text; one with a
            // certificate gets dark green.
            if (home.webView.getCertificate() == null) {
                home.Edit_Url.setTextColor(Color.rgb(0, 0, 0));
            } else {
                home.Edit_Url.setTextColor(Color.rgb(0, 102, 0));
            }
        } else {
            home.Edit_Url.setText("");
        }
        // Restores the three-dot menu icon and sets isUrlEmpty after every page, local or not.
        home.Home_icon.setImageResource(R.drawable.ic_more_vert_black_48dp);
        home.isUrlEmpty = true;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Hides the search bar and resets the text color at each new load, clearing any red left
        // by an earlier SSL error.
        home.Search_Bar.setVisibility(View.GONE);
        home.Edit_Url.setTextColor(Color.rgb(0, 0, 0));
        if (!url.startsWith(home.getString(R.string.with_file))) {
            home.Edit_Url.setText(url);
            if (url.length() > 30) {
                // URLs over 30 characters keep their first 27 plus "..", so a 50-character URL
                // shows as 29 characters.
                home.newTabLabel.setText(url.substring(0, 27) + "..");
            } else {
                home.newTabLabel.setText(url);
            }
        } else {
            home.Edit_Url.setText("");
            // A local URL containing the contains_care string switches to the about page and opens
            // a mail chooser addressed to care_mail with a support subject; the chooser is shown
            // only when some app can handle the mailto intent.
            if (url.contains(home.getString(R.string.contains_care))) {
                home.webView.loadUrl(home.getString(R.string.about_uri));
                String[] emailTo = {home.getString(R.string.care_mail)};

                Intent sendByMail = new Intent(Intent.ACTION_SENDTO);
                sendByMail.setData(Uri.parse(home.getString(R.string.mail_to)));
                sendByMail.putExtra(Intent.EXTRA_EMAIL, emailTo);
                sendByMail.putExtra(Intent.EXTRA_SUBJECT, home.getString(R.string.get_support));
                if (sendByMail.resolveActivity(home.getPackageManager()) != null) {
                    home.startActivity(
                            Intent.createChooser(sendByMail, home.getString(R.string.send_by_mail)));
                }
            }
        }


        // These schemes and store links leave the WebView. Loading stops first, so the WebView
        // does not try to render them. An intent link is read as the intent it describes, as a
        // browsable one with no set component; with no app for the link nothing opens.
        if (url.startsWith("https://play.google.com") ||
                url.startsWith("http://play.google.com") ||
                url.startsWith("mailto://") ||
                url.startsWith("mailto:") ||
                url.startsWith("intent://") ||
                url.startsWith("intent:") ||
                url.startsWith("market://") ||
                url.startsWith("market:")) {
            home.webView.stopLoading();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (url.startsWith("intent:")) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                }
                // A malformed intent link makes parseUri throw URISyntaxException, which is caught
                // like a missing app, so nothing opens and the page stays stopped.
                home.startActivity(intent);
            } catch (ActivityNotFoundException | URISyntaxException ignore) {
            }
        }


    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                   SslError error) {
        // Mark the address bar red.
        home.Edit_Url.setTextColor(Color.rgb(244, 0, 0));

        // Make an alertbox.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

        // Starts with the generic message; only the four listed primary errors replace it, and
        // every message then gets the continue_anyway text appended.
        String message = home.getString(R.string.ssl_error);
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = home.getString(R.string.ssl_not_trusted);
                break;
            case SslError.SSL_EXPIRED:
                message = home.getString(R.string.ssl_expired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = home.getString(R.string.ssl_mismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                message = home.getString(R.string.ssl_not_yet_valid);
                break;
        }
        message = message + home.getString(R.string.continue_anyway);

        builder.setTitle(R.string.ssl_cirtificate_error_title);
        builder.setMessage(message);
        // Continue calls proceed, so the page loads despite the failing certificate; Cancel calls
        // cancel, which stops the load.
        builder.setPositiveButton(R.string.continue_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public HomeWebViewClient(Home home) {
        this.home = home;
    }
}
