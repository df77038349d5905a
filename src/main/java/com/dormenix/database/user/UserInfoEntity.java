/*
 * Caches the signed-in user's profile as a Room row in user_info, keyed by the non-null id,
 * alongside linked sign-in identities and quota objects. It is Parcelable, and the Parcel
 * constructor must read fields in the exact order writeToParcel writes them, with each boolean
 * packed into one byte. Helper methods search userIdentities for a provider match and compare
 * accountState against key strings to derive edition flags.
 */
package com.dormenix.database.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.model.api.UserInfoResponse;

import java.util.List;

import strings.ProEditionKeys;
import strings.ProMaxEditionKeys;

@Entity(tableName = "user_info")
public class UserInfoEntity implements Parcelable {
    /**
     * Factory Android uses to rebuild instances from a Parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };
    /**
     * Supplied by the caller rather than generated; Room requires a primary key column to be
     * non-null.
     */
    @PrimaryKey
    @NonNull
    public String id;
    public String email;
    public boolean emailVerified;
    public String accountState;
    public String nutAccountState;
    public UserInfoResponse.UserFeature userFeature;
    public String nickname;
    public String picture;
    public String createAt;

    public String phoneNumber;
    public boolean phoneVerified;
    public String source;
    public String extId;

    public List<UserIdentitiesResponse> userIdentities;
    public QuotaResponse aiChatQuota;
    public QuotaResponse layoutQuota;
    public TranslationQuotaResponse translationQuota;

    /**
     * Sets profile fields only; userIdentities and the three quota fields stay null until assigned
     * separately.
     */
    public UserInfoEntity(String id, String email, boolean emailVerified, String accountState, String nickname, String picture,
                          String createAt, String extId, String nutAccountState, UserInfoResponse.UserFeature userFeature,
                          String phoneNumber, boolean phoneVerified, String source) {
        this.id = id;
        this.email = email;
        this.emailVerified = emailVerified;
        this.accountState = accountState;
        this.nickname = nickname;
        this.picture = picture;
        this.createAt = createAt;
        this.extId = extId;
        this.nutAccountState = nutAccountState;
        this.userFeature = userFeature;
        this.phoneNumber = phoneNumber;
        this.phoneVerified = phoneVerified;
        this.source = source;
    }

    /**
     * Any nonzero byte decodes as true, matching the 1 or 0 that writeToParcel writes. userFeature
     * arrives as Serializable and userIdentities is rebuilt with UserIdentitiesResponse.CREATOR,
     * which yields null if a null list was written.
     */
    protected UserInfoEntity(Parcel in) {
        id = in.readString();
        email = in.readString();
        emailVerified = !(in.readByte() == 0);
        accountState = in.readString();
        nickname = in.readString();
        picture = in.readString();
        createAt = in.readString();
        extId = in.readString();
        nutAccountState = in.readString();
        phoneNumber = in.readString();
        phoneVerified = !(in.readByte() == 0);
        source = in.readString();
        userFeature = (UserInfoResponse.UserFeature) in.readSerializable();
        userIdentities = in.createTypedArrayList(UserIdentitiesResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(email);
        dest.writeByte((byte) (emailVerified ? 1 : 0));
        dest.writeString(accountState);
        dest.writeString(nickname);
        dest.writeString(picture);
        dest.writeString(createAt);
        dest.writeString(extId);
        dest.writeString(nutAccountState);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (phoneVerified ? 1 : 0));
        dest.writeString(source);
        dest.writeSerializable(userFeature);
        dest.writeTypedList(userIdentities);
    }

    /**
     * Returns null for a null or empty list; otherwise streams the identities and returns the
     * first whose provider equals the ProMaxEditionKeys string, or null if none match. equals is
     * called on the key, so a null provider does not throw.
     */
    public UserIdentitiesResponse getRedditIdentities() {
        if (userIdentities == null || userIdentities.isEmpty()) {
            return null;
        }
        return userIdentities.stream().filter(
                identity -> ProMaxEditionKeys.unscrambleString("").equals(identity.provider)
        ).findFirst().orElse(null);
    }

    /**
     * Same search as above, matched against the ProEditionKeys string instead.
     */
    public UserIdentitiesResponse getTwitterIdentities() {
        if (userIdentities == null || userIdentities.isEmpty()) {
            return null;
        }
        return userIdentities.stream().filter(
                identity -> ProEditionKeys.unscrambleString("").equals(identity.provider)
        ).findFirst().orElse(null);
    }

    /**
     * Returns null for missing or empty identities, otherwise the first provider match or null.
     */
    public UserIdentitiesResponse getNutstoreIdentities() {
        if (userIdentities == null || userIdentities.isEmpty()) {
            return null;
        }
        return userIdentities.stream().filter(
                identity -> ProEditionKeys.unscrambleString("").equals(identity.provider)
        ).findFirst().orElse(null);
    }

    /**
     * Null or empty accountState counts as not pro; any other value is pro unless it equals the
     * ProEditionKeys string exactly.
     */
    public boolean isProEdition() {
        if (TextUtils.isEmpty(accountState)) {
            return false;
        }
        return !ProEditionKeys.unscrambleString("").equals(accountState);
    }

    /**
     * Exact match against the ProMaxEditionKeys string; a null accountState gives false because
     * equals is called on the key.
     */
    public boolean isProMaxEdition() {
        return ProMaxEditionKeys.unscrambleString("").equals(accountState);
    }
}
