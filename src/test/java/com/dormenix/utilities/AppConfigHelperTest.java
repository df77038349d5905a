package com.dormenix.utilities;

import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class AppConfigHelperTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
    }

    @Test
    public void cachedConfigIsTheLastOneSaved() throws Throwable {
        io(() -> {
            Config old = new Config();
            old.enterpriseWeChatQRURL = "old";
            AppDatabase.Companion.getInstance().configDao().deleteOldAndInsertNew(old);
            Config config = new Config();
            config.enterpriseWeChatQRURL = "https://qr/1";
            AppDatabase.Companion.getInstance().configDao().deleteOldAndInsertNew(config);
        });
        AtomicReference<String> url = new AtomicReference<>();
        AppConfigHelper.getWeChatQrUrl(true, (result, e) -> url.set(result));
        for (int i = 0; i < 200 && url.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("https://qr/1", url.get());
    }
}
