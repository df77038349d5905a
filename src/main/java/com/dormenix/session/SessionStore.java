/*
 * Declares the local session storage: token access, the single user record, the identities and
 * quota sections of that record, and clearing everything. DatabaseSessionStore implements it,
 * though SessionManager depends on that class directly.
 */
package com.dormenix.session;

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

import java.util.List;

/**
 * Contract for the local session storage.
 */
public interface SessionStore {
  // Tokens
  void saveTokens(UserTokenResponse userTokenResponse);
  String getAccessToken();
  String getRefreshToken();
  String getDeviceId();
  String getPictureUrl();
  String getUserId();

  // User Obj 
  Result<UserInfoEntity> getUserInfo();
  void saveUserInfo(UserInfoEntity userInfo);

  // User Info 
  Result<List<UserIdentitiesResponse>> getUserIdentities();
  /**
   * The database implementation returns true only when the partial update changed at least one
   * row.
   */
  boolean updateIdentities(UserInfoPartialIdentities userIdentities);
  
  // User Quotas
  Result<TranslationQuotaResponse> getTranslationQuota();
  /**
   * Quota saves also report whether a stored row was updated, so nothing is saved while no user
   * record exists.
   */
  boolean saveTranslationQuota(UserTranslationQuota translationQuota);
  Result<QuotaResponse> getLayoutQuota();
  boolean saveLayoutQuota(UserLayoutQuota layoutQuota);
  Result<QuotaResponse> getAiChatQuota();
  boolean saveAiChatQuota(UserAIChatQuota aiChaQuota);

  // Lifecycle
  boolean clearSession();
}
