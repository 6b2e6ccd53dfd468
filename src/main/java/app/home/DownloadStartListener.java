/*
 * Handles a download started in the WebView: it records the URL, content disposition and MIME type
 * on Home, then calls home.downloadFile if storage write permission is already held, or asks for
 * it otherwise.
 */
package app.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.DownloadListener;

import sdm.apps.searchit.Home;

public class DownloadStartListener implements DownloadListener {
    public final Home home;

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimeType,
                                long contentLength) {
        home.downloadUrl = url;
        home.contentDisposition = contentDisposition;
        home.mimetype = mimeType;
        int hasStoragePermission = ContextCompat.checkSelfPermission(home,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasAccessStoragePermission = (hasStoragePermission == PackageManager.PERMISSION_GRANTED);
        if (!hasAccessStoragePermission) {
            // The answer comes back to Home's permission callback under request code 112, and the
            // download details saved above stay on Home until then.
            ActivityCompat.requestPermissions(home,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            home.downloadFile();
        }
    }

    public DownloadStartListener(Home home) {
        this.home = home;
    }
}
