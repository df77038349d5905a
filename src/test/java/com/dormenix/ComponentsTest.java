package com.dormenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dormenix.database.TestDatabase;
import com.dormenix.recentfiles.RecentFilesMainFragment;
import com.dormenix.recentfiles.RecentFilesMainFragment_GeneratedInjector;
import com.dormenix.setting.SettingsActivity;
import com.dormenix.setting.SettingsActivity_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's own components, built from an App object as Hilt_App builds them. App.onCreate itself stops
 * at a hidden colour (AndroidUtils' static highlight colour is parsed from a hidden string), so the
 * sandbox runs a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentsTest {
    @Test
    public void everyViewModelKeyBuildsItsClassAndScreensAndFragmentsGetTheSharedSession() throws Exception {
        TestDatabase.reset();
        ApplicationComponentImpl app = (ApplicationComponentImpl) new App().generatedComponent();
        ActivityComponentImpl activity = (ActivityComponentImpl) ((ActivityRetainedComponentImpl) app.retainedComponentBuilder().build())
                .activityComponentBuilder().activity(new Activity()).build();
        Object viewModels = activity.getViewModelComponentBuilder().savedStateHandle(new SavedStateHandle())
                .viewModelLifecycle(new RetainedLifecycleImpl()).build();
        Map<String, Provider<ViewModel>> map =
                ((HiltViewModelFactory.ViewModelFactoriesEntryPoint) viewModels).getHiltViewModelMap();
        assertEquals(activity.getViewModelKeys(), map.keySet());
        for (Map.Entry<String, Provider<ViewModel>> entry : map.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue().get().getClass().getName());
        }

        SettingsActivity settings = new SettingsActivity();
        ((SettingsActivity_GeneratedInjector) activity).injectSettingsActivity(settings);
        assertSame(app.getUserSession(), field(settings, "loginStateProvider"));

        RecentFilesMainFragment list = new RecentFilesMainFragment();
        Object fragment = activity.fragmentComponentBuilder().fragment(list).build();
        ((RecentFilesMainFragment_GeneratedInjector) fragment).injectRecentFilesMainFragment(list);
        assertSame(app.getUserSession(), field(list, "membershipInfo"));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
