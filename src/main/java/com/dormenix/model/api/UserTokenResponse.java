/*
 * Holds the token reply: the access and refresh tokens, the device id, a source, an external id
 * and a user_created flag, and it is Serializable.
 */
package com.dormenix.model.api;

import java.io.Serializable;

/**
 * 用户token 响应数据体
 */
public class UserTokenResponse implements Serializable {
    public boolean user_created;
    public String device_id;
    public String source;
    public String ext_id;
    public String token;
    public String refresh_token;
}
