package com.dormenix.signin;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import com.dormenix.account.session.remote.RemoteUserService;
import com.dormenix.database.AppDatabase;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;
import com.dormenix.utilities.AppPrefs;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInViewModelTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppPrefs.clearPrefs();
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        db.close();
    }

    @Test
    public void tokensFromAnySignInPathAreSavedAndANewUserIsReported() {
        SessionManager session = new SessionManager(new DatabaseSessionStore(db.userDao()), new RemoteUserService());
        SignInViewModel viewModel = new SignInViewModel(session,
                new ReadingListRepository(new ReadingListLocalDataSource(db.readingDataDao())), null, null, null, null, null);
        UserTokenResponse tokens = new UserTokenResponse();
        tokens.token = "access";
        tokens.refresh_token = "refresh";
        tokens.device_id = "device";
        tokens.user_created = true;

        viewModel.completeSignIn(tokens);
        shadowOf(Looper.getMainLooper()).idle();

        SignInUiState state = viewModel.getUiState().getValue();
        assertTrue(state.success);
        assertTrue(state.newUser);
        assertFalse(state.loading);
        assertTrue(session.isLoggedIn());
        assertTrue(session.isRefreshPending());
    }
}
