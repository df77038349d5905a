/*
 * Request body that sends the device id and refresh token under their snake_case JSON names.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequestBody {
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("refresh_token")
    public String refreshToken;
}
