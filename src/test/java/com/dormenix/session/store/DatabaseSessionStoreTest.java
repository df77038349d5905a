package com.dormenix.session.store;

import static com.dormenix.database.TestDatabase.io;
import static com.dormenix.database.TestDatabase.throughParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import com.dormenix.common.Result;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.database.user.UserTranslationQuota;
import com.dormenix.di.DatabaseModule;
import com.dormenix.di.UserDaoProvider;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.model.api.UserInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseSessionStoreTest {
    private DatabaseSessionStore store;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        store = new DatabaseSessionStore(UserDaoProvider.proxyProvideUserDao(new DatabaseModule()));
    }

    private static UserInfoEntity user(String id, String email) {
        return new UserInfoEntity(id, email, true, "free", "Ann", "pic", "2024", "ext", "none", null, "", false, "app");
    }

    @Test
    public void savedUserReplacesTheLastAndTakesPartialQuotaUpdates() throws Throwable {
        io(() -> {
            store.saveUserInfo(user("u1", "a@b.c"));
            store.saveUserInfo(user("u2", "d@e.f"));
            assertEquals("d@e.f", ((Result.Success<UserInfoEntity>) store.getUserInfo()).h.email);

            TranslationQuotaResponse quota = new TranslationQuotaResponse();
            quota.total = 10;
            assertTrue(store.saveTranslationQuota(new UserTranslationQuota("u2", quota)));
            assertEquals(10, ((Result.Success<TranslationQuotaResponse>) store.getTranslationQuota()).h.total);
            assertEquals("d@e.f", ((Result.Success<UserInfoEntity>) store.getUserInfo()).h.email);

            store.clearSession();
            assertTrue(store.getUserInfo() instanceof Result.Error);
        });
    }

    @Test
    public void aUserHandedThroughAParcelKeepsItsFeatureAndIdentities() {
        UserInfoEntity user = user("u1", "a@b.c");
        user.userFeature = new UserInfoResponse.UserFeature();
        user.userFeature.identity = "student";
        // the provider names are hidden strings, "" here
        user.userIdentities = Collections.singletonList(
                new Gson().fromJson("{\"provider\":\"\",\"nickname\":\"ann\"}", UserIdentitiesResponse.class));
        UserInfoEntity read = throughParcel(user, UserInfoEntity.CREATOR);

        assertEquals("student", read.userFeature.identity);
        assertEquals("ann", read.getNutstoreIdentities().nickname);
    }
}
