/*
 * Interface holding two string constants set from decodeText calls; it declares no methods.
 */
package com.dormenix.account;

import com.dormenix.database.user.UserDao;
import com.dormenix.model.api.JoinActivityRequestBody;

public interface CatalogueListener {
    public static final String ACTIVITY_TEXT = JoinActivityRequestBody.decodeText("");
    public static final String USER_TEXT = UserDao.decodeText("");

}
