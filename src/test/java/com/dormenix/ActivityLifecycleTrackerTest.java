package com.dormenix;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void appKnowsTheActivityInFront() {
        // App.onCreate registers the tracker; the tests' application is a plain one
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(new App()));

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), App.getCurrentActivity());
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertSame(second.get(), App.getCurrentActivity());
        assertEquals(FragmentActivity.class.getName(), App.getChannel());

        // one behind the front activity going away changes nothing
        first.pause().stop().destroy();
        assertSame(second.get(), App.getCurrentActivity());
        second.pause().stop().destroy();
        assertNull(App.getCurrentActivity());
        assertNull(App.getChannel());
    }
}
