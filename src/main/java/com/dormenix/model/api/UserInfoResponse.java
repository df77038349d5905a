package com.dormenix.model.api;

import java.io.Serializable;

/**
 * 用户信息响应
 */
public class UserInfoResponse implements Serializable {
    public String id;
    public String email;
    public boolean email_verified;
    public String account_state;
    public String nut_account_state;
    public UserFeature user_feature;
    public String nickname;
    public String picture;
    public String create_at;
    public String ext_id;
    public String phone_number;
    public boolean phone_verified;
    public String source;

    public static class UserFeature implements Serializable {
        public String referer;
        public String identity;
    }
}
