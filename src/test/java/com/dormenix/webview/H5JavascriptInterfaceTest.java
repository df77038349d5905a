package com.dormenix.webview;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5JavascriptInterfaceTest {

    @Test
    public void purchaseCallbacksHandTheOrderBackToTheCaller() {
        H5Activity activity = Robolectric.buildActivity(H5Activity.class).get();
        ShadowActivity shadow = shadowOf(activity);
        H5Activity.Inject page = new H5Activity.Inject(activity, null);

        page.onPurchaseOrderCreated("order-1", "alipay");
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(activity.isFinishing());

        page.onPurchaseDone("order-1", 0);
        assertFalse(activity.isFinishing());

        page.onPurchaseDone("order-1", 1);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensTheSystemShareSheet() {
        H5Activity activity = Robolectric.buildActivity(H5Activity.class).get();
        H5Activity.Inject page = new H5Activity.Inject(activity, null);

        page.onShare("a paper worth reading");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
