/*
 * Holds one linked login identity and makes it Parcelable, so it can be passed between Android
 * components. writeToParcel writes five strings in order, and the Parcel constructor, used by
 * CREATOR, reads them back in that same order.
 */
package com.dormenix.model.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UserIdentitiesResponse implements Parcelable {
    public String identity_id;
    public String provider;
    public String nickname;
    public String picture;
    public String email;

    /**
     * Read order must match writeToParcel exactly, since a Parcel has no field names; if two reads
     * are swapped, the values land in the wrong fields.
     */
    protected UserIdentitiesResponse(Parcel in) {
        identity_id = in.readString();
        provider = in.readString();
        nickname = in.readString();
        picture = in.readString();
        email = in.readString();
    }

    public static final Parcelable.Creator<UserIdentitiesResponse> CREATOR = new Parcelable.Creator<UserIdentitiesResponse>() {
        @Override
        public UserIdentitiesResponse createFromParcel(Parcel in) {
            return new UserIdentitiesResponse(in);
        }

        @Override
        public UserIdentitiesResponse[] newArray(int size) {
            return new UserIdentitiesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors or other special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order fixes the Parcel layout that the constructor reads back.
        dest.writeString(identity_id);
        dest.writeString(provider);
        dest.writeString(nickname);
        dest.writeString(picture);
        dest.writeString(email);
    }
}
