/*
 * Recognises app links by substring match and routes them. handleIntent takes the link from the
 * intent data, or from a string extra when there is no data, and opens it in the in-app web page
 * only if it is a join link and not a service link. The Uri overloads convert to a string and
 * delegate, treating null as no link. copyActivityLinkTo carries an activity's action and data
 * over to another intent.
 */
package com.dormenix.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dormenix.model.api.JoinActivityResponse;
import com.dormenix.service.transfer.TaskBase;
import com.dormenix.webview.H5Activity;

public class DeepLinkHandler {

    private static DeepLinkHandler instance;

    private DeepLinkHandler() {
    }

    /**
     * Creates the handler on first use and takes the class lock only while instance is still null.
     */
    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            synchronized (DeepLinkHandler.class) {
                if (instance == null) instance = new DeepLinkHandler();
            }
        }
        return instance;
    }

    public boolean handleIntent(Context context, Intent intent) {
        if (intent == null) return false;
        String action = intent.getAction();
        // An intent without an action is not treated as a link, even if it carries data or the
        // extra.
        if (TextUtils.isEmpty(action)) return false;
        Uri uri = intent.getData();
        String uriString = null;
        if (uri == null) {
            // 没有data时，从extra中读取链接
            uriString = intent.getStringExtra(JoinActivityResponse.xorDecode(""));
        } else {
            uriString = uri.toString();
        }
        // A link that matches both markers counts as a deep link but is still rejected here.
        // Returning false leaves the intent for the caller to handle another way.
        if (isDeepLink(uriString) && !isServiceLink(uriString)) {
            H5Activity.start(context, uriString, "");
            return true;
        }
        return false;
    }

    public boolean isDeepLinkUri(Uri uri) {
        if (uri == null) return false;
        return isDeepLink(uri.toString());
    }

    public boolean isDeepLink(String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        return isJoinLink(uri) || isServiceLink(uri);
    }

    public boolean isJoinLinkUri(Uri uri) {
        if (uri == null) return false;
        return isJoinLink(uri.toString());
    }

    public boolean isJoinLink(String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        return uri.contains(JoinActivityResponse.xorDecode(""));
    }

    public boolean isServiceLinkUri(Uri uri) {
        if (uri == null) return false;
        return isServiceLink(uri.toString());
    }

    public boolean isServiceLink(String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        return uri.contains(TaskBase.decode(""));
    }

    /**
     * 当前activity中有深度链接时，把它拷贝到给定的intent中
     */
    public void copyActivityLinkTo(Activity from, Intent to) {
        Intent srcIntent = from.getIntent();
        if (srcIntent == null) return;
        String action = srcIntent.getAction();
        if (TextUtils.isEmpty(action)) return;
        Uri uri = srcIntent.getData();
        // Action and data are copied together or not at all; `to` stays unchanged unless both are
        // present.
        if (uri == null) return;
        to.setAction(action);
        to.setData(uri);
    }
}
