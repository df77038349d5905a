/*
 * Request body for getting a file upload URL: file identity and size, bibliographic fields, and a
 * fixed content type.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.model.Author;
import com.dormenix.utilities.ToastUtils;

import java.util.List;

public class FileUploadUrlBody {
    public String name;
    public String size;
    public String hash;
    public String md5;
    @SerializedName("content_type")
    public final String contentType = ToastUtils.decodeString("");
    public List<Author> authors;
    public String title;
    public String doi;
    public String arxiv_id;
    public String link;
}
