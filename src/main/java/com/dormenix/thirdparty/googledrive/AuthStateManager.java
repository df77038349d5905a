/*
 * Keeps one shared AppAuth AuthState for the app, cached in memory and persisted as JSON in
 * private SharedPreferences. getInstance hands out a process-wide instance held only weakly, so a
 * new one, which rereads the stored state, is built once the last one has been collected. Reads go
 * through getAuthState, which loads from preferences once and then serves the cached object. Each
 * update method mutates that object, writes it back with a synchronous commit, then republishes
 * it. The lock serializes preference reads and writes, while the AtomicReference guards the
 * in-memory copy.
 */
package com.dormenix.thirdparty.googledrive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.database.converters.EventDataConverter;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import config.ServerConfig;

public class AuthStateManager {

    private static final String PREFS_NAME = EventDataConverter.decodeString("");
    private static final String KEY_STATE = ServerConfig.decodeString("");
    private static final String KEY_STATE_ALT = ServerConfig.decodeString("");

    /**
     * The instance is held weakly, so the manager lives only while some caller keeps a strong
     * reference to it.
     */
    private static final AtomicReference<WeakReference<AuthStateManager>> INSTANCE_REF = new AtomicReference<>(new WeakReference<>(null));

    private final SharedPreferences prefs;
    private final ReentrantLock lock;
    private final AtomicReference<AuthState> state;

    public static AuthStateManager getInstance(final Context context) {
        AuthStateManager manager = AuthStateManager.INSTANCE_REF.get().get();
        if (manager == null) {
            // The application context is used so the cached instance does not keep an activity
            // alive.
            manager = new AuthStateManager(context.getApplicationContext());
            AuthStateManager.INSTANCE_REF.set(new WeakReference<>(manager));
        }
        return manager;
    }

    private AuthStateManager(final Context context) {
        this.prefs = context.getSharedPreferences(EventDataConverter.decodeString(""), Context.MODE_PRIVATE);
        this.lock = new ReentrantLock();
        this.state = new AtomicReference<>();
    }

    @NonNull
    public AuthState getAuthState() {
        if (this.state.get() != null) {
            return this.state.get();
        }

        // Two threads can both reach this point and read storage; compareAndSet lets only the
        // first result be cached, and the other thread returns the winner's object so all callers
        // share one AuthState.
        final AuthState authState = this.readState();
        if (this.state.compareAndSet(null, authState)) {
            return authState;
        } else {
            return this.state.get();
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public AuthState setAuthState(final AuthState authState) {
        // The state is persisted before it is published in memory; if commit fails, writeState
        // throws and the cached state stays as it was.
        this.writeState(authState);
        this.state.set(authState);
        return authState;
    }

    @NonNull
    public AuthState updateFromAuthorization(
            @Nullable final AuthorizationResponse response,
            @Nullable final AuthorizationException ex
    ) {
        final AuthState authState = this.getAuthState();
        // AuthState.update mutates the shared cached instance in place, so other holders see the
        // change even before it is saved.
        authState.update(response, ex);
        return this.setAuthState(authState);
    }

    @NonNull
    public AuthState updateFromToken(
            final TokenResponse response,
            final AuthorizationException ex
    ) {
        final AuthState authState = this.getAuthState();
        authState.update(response, ex);
        return this.setAuthState(authState);
    }

    @NonNull
    public AuthState updateFromRegistration(
            final RegistrationResponse response,
            final AuthorizationException ex
    ) {
        final AuthState authState = this.getAuthState();
        // A failed registration returns the state untouched and unsaved, unlike the authorization
        // and token paths, which pass the exception on to AuthState.update.
        if (ex != null) {
            return authState;
        }
        authState.update(response);
        return this.setAuthState(authState);
    }

    @NonNull
    private AuthState readState() {
        this.lock.lock();
        try {
            final String currentState = this.prefs.getString(ServerConfig.decodeString(""), null);
            // A missing entry yields a fresh, unauthorized AuthState rather than null.
            if (currentState == null) {
                return new AuthState();
            }

            try {
                return AuthState.jsonDeserialize(currentState);
            } catch (final JSONException ex) {
                Log.w(EventDataConverter.decodeString(""), ServerConfig.decodeString(""));
                return new AuthState();
            }
        } finally {
            this.lock.unlock();
        }
    }

    @SuppressLint({"ApplySharedPref"})
    private void writeState(@Nullable final AuthState state) {
        this.lock.lock();
        try {
            final SharedPreferences.Editor editor = this.prefs.edit();
            // A null state deletes the stored entry instead of writing a value.
            if (state == null) {
                editor.remove(EventDataConverter.decodeString(""));
            } else {
                editor.putString(ServerConfig.decodeString(""), state.jsonSerializeString());
            }

            // commit runs synchronously and returns false on failure, which becomes an exception
            // so a failed write is not silently ignored.
            if (!editor.commit()) {
                throw new IllegalStateException(EventDataConverter.decodeString(""));
            }
        } finally {
            this.lock.unlock();
        }
    }

}
