/*
 * Keeps the login session: tokens and the cached user record come from a DatabaseSessionStore, and
 * fresh user data comes from a RemoteUserService. Each refresh method fetches from remote when
 * asked to and writes a successful answer into the store. It then answers with what the store
 * holds, so a failed remote call quietly yields the older cached value. Identity and quota writes
 * are keyed by the id of the cached user record, so a user record must already be stored before
 * those refreshes can save anything. The pro-edition value and the pending-refresh mark live only
 * in this instance.
 */
package com.dormenix.session;

import com.dormenix.account.login.LoginStateProvider;
import com.dormenix.common.Result;
import com.dormenix.database.user.UserAIChatQuota;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.database.user.UserInfoPartialIdentities;
import com.dormenix.database.user.UserLayoutQuota;
import com.dormenix.database.user.UserTranslationQuota;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.account.session.remote.RemoteUserService;
import com.dormenix.session.store.DatabaseSessionStore;
import com.dormenix.utilities.StringHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facade class managing the session state (tokens and user info)
 */
@Singleton
public class SessionManager implements LoginStateProvider {
  /**
   * Concrete store that also holds the in-memory token, picture and user id copies that the
   * getters below read through.
   */
  private final DatabaseSessionStore store;
  private final RemoteUserService remoteService;
  
  /**
   * Set only from a successfully read stored record in refreshUserInfo; it stays false until then
   * and keeps its last value if a later read fails.
   */
  private boolean proEdition = false;
  /**
   * Set by markRefreshPending and read by isRefreshPending; once set it stays true for the
   * lifetime of this instance.
   */
  private boolean refreshPending = false;

  @Inject
  public SessionManager(
      DatabaseSessionStore store,
      RemoteUserService remoteService) {
    this.store = store;
    this.remoteService = remoteService;
  }

  // --- Token Management ---
  @Override
  public boolean isLoggedIn() {
    // Logged in only when all three stored values pass the StringHelper check; for example, an
    // access token saved without a device id counts as logged out.
    return !StringHelper.isNullOrEmptyLength(getAccessToken()) 
        && !StringHelper.isNullOrEmptyLength(getRefreshToken())
        && !StringHelper.isNullOrEmptyLength(getDeviceId());
  }

  public void saveTokens(UserTokenResponse login) { store.saveTokens(login); }
  public String getAccessToken() { return store.getAccessToken(); }
  public String getRefreshToken() { return store.getRefreshToken(); }
  public String getDeviceId() { return store.getDeviceId(); }
  /**
   * The store fills this copy only when a user record is read or saved, so it is null on a fresh
   * start until refreshUserInfo or another store read has run.
   */
  public String getPictureUrl() { return store.getPictureUrl(); }
  public String getUserId() { return store.getUserId(); }
  /**
   * False means the preferences were not cleared and the in-memory tokens were kept, so isLoggedIn
   * can still report true.
   */
  public boolean logout() { return store.clearSession(); }

  // --- User Info ---

  /**
   * If refresh is false, returns the locally stored data, otherwise
   * first fetches data from remote and updates the local database before reading it
   */
  public Result<UserInfoEntity> refreshUserInfo(boolean refresh) {
    if (refresh) {
      Result<UserInfoEntity> result = remoteService.getUserInfo();
      if(result instanceof Result.Success) {
        Result<UserInfoEntity> cache = store.getUserInfo();
        // saveUserInfo replaces the whole row, so without this copy the fetched entity's values
        // for these fields would overwrite the stored ones; with no cached record, the fetched
        // entity is saved as it is.
        if (cache instanceof Result.Success) {
          // keep the locally stored identities and quotas
          ((Result.Success<UserInfoEntity>) result).h.userIdentities = ((Result.Success<UserInfoEntity>) cache).h.userIdentities;
          ((Result.Success<UserInfoEntity>) result).h.translationQuota = ((Result.Success<UserInfoEntity>) cache).h.translationQuota;
          ((Result.Success<UserInfoEntity>) result).h.layoutQuota = ((Result.Success<UserInfoEntity>) cache).h.layoutQuota;
          ((Result.Success<UserInfoEntity>) result).h.aiChatQuota = ((Result.Success<UserInfoEntity>) cache).h.aiChatQuota;
        } 
        // Only a successful remote answer is saved; on a remote error nothing is written and the
        // stored record is returned unchanged.
        store.saveUserInfo(((Result.Success<UserInfoEntity>) result).h);
      }
    } 
    // get it from store
    Result<UserInfoEntity> result = store.getUserInfo();
    // proEdition follows whatever record the store returns, so calls with refresh false update it
    // too.
    if(result instanceof Result.Success) {
      proEdition = ((Result.Success<UserInfoEntity>) result).h.isProEdition();
    }
    return result;
  }

  // --- User Quotas ---
  /**
   * If refresh is false, returns the locally stored data, otherwise
   * first fetches data from remote and updates the local database before reading it
   */
  public Result<List<UserIdentitiesResponse>> refreshUserIdentities(boolean refresh) {
    if (refresh) {
      Result<List<UserIdentitiesResponse>> result = remoteService.getUserIdentities();
      if(result instanceof Result.Success) {
        // first, get current user id
        Result<UserInfoEntity> cache = store.getUserInfo();
        // With no cached record there is no id to key the partial update, so the fetched
        // identities are discarded and the store read below returns its error.
        if (cache instanceof Result.Success) {
          UserInfoPartialIdentities updateFields = new UserInfoPartialIdentities(((Result.Success<UserInfoEntity>) cache).h.id,
                ((Result.Success<List<UserIdentitiesResponse>>) result).h);
          store.updateIdentities(updateFields);
        }
      }
    } 
    // The answer always comes from the store: the saved list after a successful refresh, otherwise
    // the previous list, or an error when none is stored.
    return store.getUserIdentities();
  }
  /**
   * Follows the same fetch, save under the cached id, then read pattern; for example, refresh true
   * with a remote error returns the quota saved by an earlier refresh.
   */
  public Result<TranslationQuotaResponse> refreshTranslationQuota(boolean refresh) {
    if (refresh) {
      Result<TranslationQuotaResponse> result = remoteService.getTranslationQuota();
      if(result instanceof Result.Success) {
        Result<UserInfoEntity> cache = store.getUserInfo();
        if (cache instanceof Result.Success) {
          UserTranslationQuota saveQuota = new UserTranslationQuota(((Result.Success<UserInfoEntity>) cache).h.id,
                ((Result.Success<TranslationQuotaResponse>) result).h);
          store.saveTranslationQuota(saveQuota);
        }
      }
    } 
    return store.getTranslationQuota();
  }

  public Result<QuotaResponse> refreshLayoutQuota(boolean refresh) {
    if (refresh) {
      Result<QuotaResponse> result = remoteService.getLayoutQuota();
      if(result instanceof Result.Success) {
        Result<UserInfoEntity> cache = store.getUserInfo();
        if (cache instanceof Result.Success) {
          UserLayoutQuota saveQuota = new UserLayoutQuota(((Result.Success<UserInfoEntity>) cache).h.id,
                ((Result.Success<QuotaResponse>) result).h);
          store.saveLayoutQuota(saveQuota);
        }
      }
    } 
    return store.getLayoutQuota();
  }
  
  /**
   * The AI chat quota takes the same path as the layout quota above; nothing is saved when no user
   * record is cached.
   */
  public Result<QuotaResponse> refreshAiChatQuota(boolean refresh) {
    if (refresh) {
      Result<QuotaResponse> result = remoteService.getAiChatQuota();
      if(result instanceof Result.Success) {
        Result<UserInfoEntity> cache = store.getUserInfo();
        if (cache instanceof Result.Success) {
          UserAIChatQuota saveQuota = new UserAIChatQuota(((Result.Success<UserInfoEntity>) cache).h.id,
                ((Result.Success<QuotaResponse>) result).h);
          store.saveAiChatQuota(saveQuota);
        }
      }
    } 
    return store.getAiChatQuota();
  }

  /**
   * Returns the flag cached by the last successful store read in refreshUserInfo, without touching
   * the store.
   */
  public boolean isProEdition2() {
    return proEdition;
  }
  /**
   * Writes identities straight to the store with no remote call; true when at least one row
   * changed.
   */
  public boolean updateIdentities(UserInfoPartialIdentities userIdentitiesResponse) {
    return store.updateIdentities(userIdentitiesResponse);
  }
  
  public void markRefreshPending() {
    refreshPending = true;
  }
  
  public boolean isRefreshPending() {
    return refreshPending;
  }
}
