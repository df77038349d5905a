package com.dormenix.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaddingAwareTabLayoutTest {

    @Test
    public void tabsTakeThePaddingThatTheLayoutSets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MyApplication);
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_catalogue_dialog, null);
        PaddingAwareTabLayout tabs = root.findViewById(R.id.tabLayout);
        tabs.addTab(tabs.newTab().setText("A"));
        tabs.addTab(tabs.newTab().setText("B"));

        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        int expected = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        assertEquals(expected, tab.getPaddingLeft());
        assertEquals(expected, tab.getPaddingRight());
    }
}
