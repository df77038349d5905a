package com.dormenix.utilities;

import android.content.Intent;
import android.net.Uri;

import com.dormenix.App;

/**
 * The app's own links as the file import sees them: document links open a reading, the others go to
 * {@link DeepLinkHandler}.
 */
public class UriHelper {

    private static final UriHelper instance = new UriHelper();

    private UriHelper() {
    }

    public static UriHelper getInstance() {
        return instance;
    }

    public boolean isAppLink(Uri uri) {
        return DeepLinkHandler.getInstance().isDeepLinkUri(uri);
    }

    public boolean isDocumentLink(Uri uri) {
        return DeepLinkHandler.getInstance().isServiceLinkUri(uri);
    }

    public boolean isDocumentUrl(String url) {
        return DeepLinkHandler.getInstance().isServiceLink(url);
    }

    /**
     * Opens an app link that is not a document link; false when the url is not such a link.
     */
    public boolean handleAppUrl(String url) {
        return DeepLinkHandler.getInstance().handleIntent(App.getAppContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
