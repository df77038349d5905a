/*
 * Request body pairing a type with a share id, each with an explicit Gson key.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddReadingRequestBody implements Serializable {
    @SerializedName("type")
    public String type;

    /**
     * The Gson annotation writes the camel-case field under the snake_case key share_id.
     */
    @SerializedName("share_id")
    public String shareId;

    public AddReadingRequestBody(String type, String shareId) {
        this.type = type;
        this.shareId = shareId;
    }
}
