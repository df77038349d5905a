/*
 * Plain holder for a blob's name, URL and content type.
 */
package com.dormenix.model.api;

public class AIChatBlobResponse {
    public String blob_name;
    public String blob_url;
    public String content_type;
}
