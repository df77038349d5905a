/*
 * Wraps an array of CrossRefInfo records in a message object.
 */
package com.dormenix.model.api;

public class CrossRefMultiResponse {

    public Message message;

    public static class Message {
        public CrossRefInfo[] items;
    }
}
