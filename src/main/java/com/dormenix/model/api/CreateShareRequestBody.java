/*
 * Request body describing a shared item by identifiers, title, authors, name and content.
 */
package com.dormenix.model.api;

public class CreateShareRequestBody {
    public String doi;
    public String arxiv_id;
    public String type;
    public String title;
    public String authors;
    public String name;
    public String content;
}
