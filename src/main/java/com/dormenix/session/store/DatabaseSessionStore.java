/*
 * Stores the session in two places: tokens go to AppPrefs and are mirrored in fields, while the
 * user record, its identities and its quotas live in one row read and written through UserDao.
 * Token getters answer from the fields without touching preferences. Every user-data getter reads
 * the row again through getUserInfo, which also refreshes the cached picture URL and user id.
 * Identity and quota saves are partial row updates that report success only when a row changed, so
 * saveUserInfo must store a record first. clearSession empties both places.
 */
package com.dormenix.session.store;

import com.dormenix.common.Result;
import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.database.user.UserAIChatQuota;
import com.dormenix.database.user.UserDao;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.database.user.UserInfoPartialIdentities;
import com.dormenix.database.user.UserLayoutQuota;
import com.dormenix.database.user.UserTranslationQuota;
import com.dormenix.model.api.AIChatUploadBlobRequestBody;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.session.SessionStore;
import com.dormenix.utilities.AppPrefs;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseSessionStore implements SessionStore {
  private final UserDao userDao;
  
  // In-memory copies of the stored session values
  private String accessToken;
  private String refreshToken;
  private String deviceId;
  /**
   * Picture URL and user id are not loaded at construction; they stay null until getUserInfo or
   * saveUserInfo runs on this instance.
   */
  private String pictureUrl;
  private String userId;

  @Inject
  public DatabaseSessionStore(UserDao userDao) {
    // The three token fields are read from AppPrefs once, here; after that saveTokens and
    // clearSession keep the fields and preferences in step.
    this.userDao = userDao;
    // Load cache
    this.accessToken = AppPrefs.loadStringNullable();
    this.refreshToken = AppPrefs.loadStringAlt();
    this.deviceId = AppPrefs.loadStringB();
  }

  // --- Tokens ---
  @Override
  public void saveTokens(UserTokenResponse userToken) {
    // Preferences are written first and the fields then take the same three values, so later
    // getters need no preference read.
    AppPrefs.saveThreeStrings(userToken.token, userToken.refresh_token, userToken.device_id);
    this.accessToken = userToken.token;
    this.refreshToken = userToken.refresh_token;
    this.deviceId = userToken.device_id;
  }
  @Override
  public String getAccessToken() {
    return accessToken;
  }
  @Override
  public String getRefreshToken() {
    return refreshToken;
  }
  @Override
  public String getDeviceId() {
    return deviceId;
  }
  @Override
  public String getPictureUrl() {
    return pictureUrl;
  }
  @Override
  public String getUserId() {
    return userId;
  }

  // Session OBJ 
  @Override
  public Result<UserInfoEntity> getUserInfo() {
    List<UserInfoEntity> userInfo = userDao.getUserInfo();
    // An empty table gives an Error, which also stops SessionManager's keyed identity and quota
    // saves.
    if (userInfo.isEmpty()) {
      return new Result.Error<>(new Exception(AIChatUploadBlobRequestBody.decodeString("")));  
    }
    // Only the first row is used; reading it also caches its picture and id for getPictureUrl and
    // getUserId.
    pictureUrl = userInfo.get(0).picture;
    userId = userInfo.get(0).id;
    return new Result.Success<>(userInfo.get(0));
  }
  @Override
  public void saveUserInfo(UserInfoEntity userInfo) {
    // Replaces the stored row as a whole, so any identities or quotas missing from this record are
    // lost; SessionManager copies them over first for that reason.
    userDao.deleteOldAndInsertNew(userInfo);
    pictureUrl = userInfo.picture;
    userId = userInfo.id;
  }

  // Session Info 
  @Override
  public Result<List<UserIdentitiesResponse>> getUserIdentities() {
    Result<UserInfoEntity> userInfo = getUserInfo();
    // Gives an Error both when there is no row and when the row has no identities yet; the result
    // type does not tell these apart.
    if (userInfo instanceof Result.Success && ((Result.Success<UserInfoEntity>) userInfo).h.userIdentities != null) {
      return new Result.Success<>(((Result.Success<UserInfoEntity>) userInfo).h.userIdentities); 
    }
    return new Result.Error<>(new Exception(WebViewJavascriptInterface.decodeString("")));  
  }
  @Override
  public boolean updateIdentities(UserInfoPartialIdentities userIdentitiesResponse) {
    // The DAO's count of updated rows becomes a boolean; a count of 0, for example when the id
    // matches no stored row, gives false.
    return userDao.updateUserIdentities(userIdentitiesResponse) > 0;
  }

  // Session Quotas  
  @Override
  public Result<TranslationQuotaResponse> getTranslationQuota() {
    // Has the same shape as getUserIdentities; each quota getter does its own database read.
    Result<UserInfoEntity> userInfo = getUserInfo();
    if (userInfo instanceof Result.Success && ((Result.Success<UserInfoEntity>) userInfo).h.translationQuota != null) {
     return new Result.Success<>(((Result.Success<UserInfoEntity>) userInfo).h.translationQuota); 
    }
    return new Result.Error<>(new Exception(AIChatUploadBlobRequestBody.decodeString("")));  
  }
  @Override
  public boolean saveTranslationQuota(UserTranslationQuota translationQuota) {
   return userDao.updateUserTranslationQuota(translationQuota) > 0;
  }
  @Override
  public Result<QuotaResponse> getLayoutQuota() {
    Result<UserInfoEntity> userInfo = getUserInfo();
    if (userInfo instanceof Result.Success && ((Result.Success<UserInfoEntity>) userInfo).h.layoutQuota != null) {
      return new Result.Success<>(((Result.Success<UserInfoEntity>) userInfo).h.layoutQuota);
    }
    return new Result.Error<>(new Exception(WebViewJavascriptInterface.decodeString("")));  
  }
  @Override
  public boolean saveLayoutQuota(UserLayoutQuota layoutQuota) {
   return userDao.updateUserLayoutQuota(layoutQuota) > 0;
  }
  @Override
  public Result<QuotaResponse> getAiChatQuota() {
    Result<UserInfoEntity> userInfo = getUserInfo();
    if (userInfo instanceof Result.Success && ((Result.Success<UserInfoEntity>) userInfo).h.aiChatQuota != null) {
      return new Result.Success<>(((Result.Success<UserInfoEntity>) userInfo).h.aiChatQuota);
    }
    return new Result.Error<>(new Exception(AIChatUploadBlobRequestBody.decodeString("")));  
  }
  @Override
  public boolean saveAiChatQuota(UserAIChatQuota aiChaQuota) {
    return userDao.updateUserAIChatQuota(aiChaQuota) > 0;
  }

  @Override
  public boolean clearSession() {
    // The row is deleted before the preferences are cleared, whether or not that clear succeeds.
    userDao.deleteUserInfo();
    // Fields are nulled only after a successful clear; on failure the getters still return the old
    // tokens while the row is already gone.
    if (AppPrefs.clearPrefs()) {
      accessToken = null;
      refreshToken = null;
      deviceId = null;
      pictureUrl = null;
      userId = null;
      return true;
    }
    return false;
  }
}
