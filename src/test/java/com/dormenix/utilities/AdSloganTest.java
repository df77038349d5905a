package com.dormenix.utilities;

import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.config.Config;
import com.dormenix.model.api.ConfigModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/** The AI chat's slogan: one of the cached config's slogans of the asked type, in the device's language. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class AdSloganTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void sloganOfTheTypeInTheDeviceLanguage() throws Throwable {
        TestDatabase.reset();
        Config config = new Config();
        config.adSlogans = new ConfigModel.ADSlogans();
        config.adSlogans.items = Arrays.asList(slogan("other", "x", "other"), slogan("", "\u8bd5\u8bd5", "Try it"));
        io(() -> AppDatabase.Companion.getInstance().configDao().deleteOldAndInsertNew(config));

        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Try it", load().name.getDisplayName());
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("\u8bd5\u8bd5", load().name.getDisplayName());
    }

    private static ConfigModel.ADSlogans.Item slogan(String type, String zh, String en) {
        ConfigModel.ADSlogans.Item item = new ConfigModel.ADSlogans.Item();
        item.type = type;
        item.name = new ConfigModel.Text();
        item.name.zh = zh;
        item.name.en = en;
        return item;
    }

    private static ConfigModel.ADSlogans.Item load() throws InterruptedException {
        AtomicReference<ConfigModel.ADSlogans.Item> result = new AtomicReference<>();
        AppConfigHelper.getRandomSlogan("", (item, e) -> result.set(item));
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result.get();
    }
}
