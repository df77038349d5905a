package com.dormenix.session;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.room.Room;

import com.dormenix.R;
import com.dormenix.account.session.remote.RemoteUserService;
import com.dormenix.api.ApiClient;
import com.dormenix.common.Result;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.session.store.DatabaseSessionStore;
import com.dormenix.signin.ThirdPartSignInActivity;
import com.dormenix.utilities.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerTest {

    /** Stands in for the app's API: answers what the test sets, or fails like an unreachable server. */
    static class FakeRemote extends RemoteUserService {
        UserInfoEntity user;
        TranslationQuotaResponse translationQuota;
        QuotaResponse aiChatQuota;

        private <T> Result<T> answer(T value) {
            return value != null ? new Result.Success<>(value) : new Result.Error<>(new Exception("offline"));
        }

        @Override public Result<UserInfoEntity> getUserInfo() { return answer(user); }
        @Override public Result<TranslationQuotaResponse> getTranslationQuota() { return answer(translationQuota); }
        @Override public Result<QuotaResponse> getAiChatQuota() { return answer(aiChatQuota); }
    }

    private AppDatabase db;
    private final FakeRemote remote = new FakeRemote();

    @Before
    public void setUp() {
        AppPrefs.clearPrefs();
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private SessionManager newSession() {
        return new SessionManager(new DatabaseSessionStore(db.userDao()), remote);
    }

    private static UserTokenResponse tokens() {
        UserTokenResponse tokens = new UserTokenResponse();
        tokens.token = "access";
        tokens.refresh_token = "refresh";
        tokens.device_id = "device";
        return tokens;
    }

    private static UserInfoEntity user(String nickname) {
        return new UserInfoEntity("u1", "a@b.c", true, null, nickname, null, null, null, null, null, null, false, null);
    }

    @Test
    public void signInStateIsSavedAndReadBackByANewSession() {
        SessionManager session = newSession();
        assertFalse(session.isLoggedIn());

        session.saveTokens(tokens());

        assertTrue(session.isLoggedIn());
        assertEquals("access", session.getAccessToken());
        assertEquals("refresh", session.getRefreshToken());
        assertEquals("device", session.getDeviceId());
        assertTrue(newSession().isLoggedIn());
    }

    @Test
    public void signOutClearsTokensAndTheStoredUser() {
        SessionManager session = newSession();
        session.saveTokens(tokens());
        remote.user = user("reader");
        assertTrue(session.refreshUserInfo(true) instanceof Result.Success);
        assertEquals("u1", session.getUserId());

        assertTrue(session.logout());

        assertFalse(session.isLoggedIn());
        assertNull(session.getAccessToken());
        assertNull(session.getUserId());
        assertTrue(session.refreshUserInfo(false) instanceof Result.Error);
        assertFalse(newSession().isLoggedIn());
    }

    @Test
    public void refreshKeepsLocalQuotasAndFallsBackToThemWhenOffline() {
        SessionManager session = newSession();
        remote.user = user("reader");
        session.refreshUserInfo(true);
        remote.translationQuota = new TranslationQuotaResponse();
        remote.aiChatQuota = new QuotaResponse();
        assertTrue(session.refreshTranslationQuota(true) instanceof Result.Success);
        assertTrue(session.refreshAiChatQuota(true) instanceof Result.Success);

        remote.user = user("renamed");
        Result<UserInfoEntity> refreshed = session.refreshUserInfo(true);
        UserInfoEntity stored = ((Result.Success<UserInfoEntity>) refreshed).h;
        assertEquals("renamed", stored.nickname);
        assertNotNull(stored.translationQuota);
        assertNotNull(stored.aiChatQuota);

        remote.user = null;
        remote.translationQuota = null;
        assertEquals("renamed", ((Result.Success<UserInfoEntity>) session.refreshUserInfo(true)).h.nickname);
        assertTrue(session.refreshTranslationQuota(true) instanceof Result.Success);
        assertTrue(session.refreshLayoutQuota(false) instanceof Result.Error);
    }

}
