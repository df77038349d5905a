/*
 * Holds a user id with one layout quota value; the id is fixed while the quota can be replaced.
 */
package com.dormenix.database.user;

import com.dormenix.model.api.QuotaResponse;

public class UserLayoutQuota {
    public final String id;
    public QuotaResponse layoutQuota;

    public UserLayoutQuota(String id, QuotaResponse layoutQuota) {
        this.id = id;
        this.layoutQuota = layoutQuota;
    }
}
