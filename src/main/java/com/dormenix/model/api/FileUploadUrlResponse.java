/*
 * Gson-mapped reply for a file upload: method, upload URL, upload id, expiry, headers and id.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FileUploadUrlResponse {
    public String method;
    @SerializedName("upload_url")
    public String uploadUrl;
    /**
     * Reads the blob_upload_id key into a field with a different name.
     */
    @SerializedName("blob_upload_id")
    public String shareBlobUploadId;
    @SerializedName("expires_in")
    public long expires;
    public Map<String, String> headers;
    public String id;
}
