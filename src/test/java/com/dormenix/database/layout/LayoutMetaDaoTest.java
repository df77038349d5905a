package com.dormenix.database.layout;

import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutMetaDaoTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
    }

    // LayoutRepository keeps the layout started for a user's shared file until it is converted
    @Test
    public void layoutMetaIsKeptPerUserAndShare() throws Throwable {
        io(() -> {
            LayoutMetaDao dao = AppDatabase.Companion.getInstance().layoutMetaDao();
            dao.saveLayoutMeta(new LayoutMeta("u1", "s1", "l1"));
            dao.saveLayoutMeta(new LayoutMeta("u1", "s1", "l2"));
            dao.saveLayoutMeta(new LayoutMeta("u2", "s1", "l3"));
            assertEquals("l2", dao.findLayoutMetaByUserIdAndShareId("u1", "s1").layoutId);

            dao.deleteLayoutMetaByUserIdAndShareId("u1", "s1");
            assertNull(dao.findLayoutMetaByUserIdAndShareId("u1", "s1"));
            assertEquals("l3", dao.findLayoutMetaByUserIdAndShareId("u2", "s1").layoutId);
        });
    }
}
