/*
 * Pairs a user id with a list of identities, so the identity list can be handled apart from the
 * full user entity.
 */
package com.dormenix.database.user;

import com.dormenix.model.api.UserIdentitiesResponse;

import java.util.List;

public class UserInfoPartialIdentities {
    public final String id;
    public final List<UserIdentitiesResponse> userIdentities;

    public UserInfoPartialIdentities(String id, List<UserIdentitiesResponse> userIdentities) {
        this.id = id;
        this.userIdentities = userIdentities;
    }
}
