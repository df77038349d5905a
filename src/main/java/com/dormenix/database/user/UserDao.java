package com.dormenix.database.user;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class UserDao {
    @Query("SELECT * FROM user_info")
    public abstract List<UserInfoEntity> getUserInfo();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertUserInfo(UserInfoEntity userInfo);

    @Query("DELETE FROM user_info")
    public abstract void deleteUserInfo();

    @Transaction
    public void deleteOldAndInsertNew(UserInfoEntity userInfo) {
        deleteUserInfo();
        insertUserInfo(userInfo);
    }

    @Update(entity = UserInfoEntity.class)
    public abstract int updateUserIdentities(UserInfoPartialIdentities userIdentities);

    @Update(entity = UserInfoEntity.class)
    public abstract int updateUserTranslationQuota(UserTranslationQuota translationQuota);

    @Update(entity = UserInfoEntity.class)
    public abstract int updateUserLayoutQuota(UserLayoutQuota layoutQuota);

    @Update(entity = UserInfoEntity.class)
    public abstract int updateUserAIChatQuota(UserAIChatQuota aiChatQuota);

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
