package com.dormenix.aichat;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The chat sessions are cached per reading across view models (a static cache): at most five, the least
 * recently used one goes first, and a session idle for half an hour is released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIChatViewModelTest {

    @Before
    public void clearSessions() {
        AIChatViewModel.clearAllSessions();
    }

    private static LiveData<AIChatSessionData> open(AIChatViewModel viewModel, String readingId) throws InterruptedException {
        viewModel.setReadingId(readingId);
        Thread.sleep(2);
        return viewModel.getChatState();
    }

    @Test
    public void aSessionIsSharedUntilFiveOthersPushItOut() throws Exception {
        AIChatViewModel first = new AIChatViewModel();
        LiveData<AIChatSessionData> a = open(first, "a");
        // another screen of the same reading gets the same session
        assertSame(a, open(new AIChatViewModel(), "a"));

        AIChatViewModel other = new AIChatViewModel();
        LiveData<AIChatSessionData> b = open(other, "b");
        open(other, "c");
        open(other, "d");
        open(other, "e");
        assertSame(a, open(first, "a"));
        // a sixth reading drops the least recently used one, b
        open(other, "f");
        assertSame(a, open(first, "a"));
        assertNotSame(b, open(other, "b"));
    }

    @Test
    public void aSessionIdleForHalfAnHourIsReleased() throws Exception {
        AIChatViewModel viewModel = new AIChatViewModel();
        LiveData<AIChatSessionData> a = open(viewModel, "a");
        LiveData<AIChatSessionData> b = open(viewModel, "b");

        Field field = AIChatViewModel.class.getDeclaredField("sessions");
        field.setAccessible(true);
        AIChatSessionState stale = ((Map<String, AIChatSessionState>) field.get(null)).get("a");
        stale.lastActivityMillis -= 31 * 60 * 1000L;

        open(viewModel, "c");
        assertSame(b, open(viewModel, "b"));
        assertNotSame(a, open(viewModel, "a"));
    }

    @Test
    public void aRemovedSessionStartsAfresh() throws Exception {
        AIChatViewModel viewModel = new AIChatViewModel();
        LiveData<AIChatSessionData> a = open(viewModel, "a");
        AIChatViewModel.removeSession("a");
        assertNotSame(a, open(viewModel, "a"));
    }
}
