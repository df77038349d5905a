/*
 * Gson-mapped reply for an asset upload: HTTP method, upload URL, upload id, expiry, a header map
 * and an id.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AssetUploadUrlResponse {
    public String method;
    @SerializedName("upload_url")
    public String uploadUrl;
    /**
     * Maps asset_upload_id; the file-upload reply names the matching key blob_upload_id.
     */
    @SerializedName("asset_upload_id")
    public String assetUploadId;
    @SerializedName("expires_in")
    public long expires;
    public Map<String, String> headers;
    public String id;
}
