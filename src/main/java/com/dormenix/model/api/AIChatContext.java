/*
 * Describes one piece of context attached to a chat message: either plain text, or a blob
 * referenced by URL together with its content type. Each of the three static factories starts from
 * a fresh instance, sets type through a SpanTextUtils helper and then fills the remaining fields;
 * only the two blob factories set is_blob and blob_url. A standalone XOR decoder with its own key
 * pair sits alongside and is also reachable as decodeText.
 */
package com.dormenix.model.api;

import com.dormenix.aichat.SpanTextUtils;
import com.dormenix.utilities.ToastUtils;

import java.io.Serializable;

public class AIChatContext implements Serializable {
    public String type = ToastUtils.decodeString("");
    /**
     * Stays false for newText and for a bare constructor; newImage and newFormula turn it on.
     */
    public boolean is_blob = false;
    public String content;
    public String blob_url = "";
    public String content_type;

    /**
     * Leaves blob_url at its field default and is_blob false, and takes content_type from
     * ToastUtils instead of a parameter.
     */
    public static AIChatContext newText(String content) {
        AIChatContext context = new AIChatContext();
        context.content = content;
        context.type = SpanTextUtils.decode("");
        context.content_type = ToastUtils.decodeString("");
        return context;
    }

    public static AIChatContext newImage(String blobUrl, String content, String content_type) {
        AIChatContext context = new AIChatContext();
        context.blob_url = blobUrl;
        context.type = SpanTextUtils.decode("");
        context.content_type = content_type;
        context.content = content;
        context.is_blob = true;
        return context;
    }

    /**
     * Sets the same fields, in the same order, as newImage, with content_type supplied by the
     * caller.
     */
    public static AIChatContext newFormula(String blobUrl, String content, String content_type) {
        AIChatContext context = new AIChatContext();
        context.blob_url = blobUrl;
        context.type = SpanTextUtils.decode("");
        context.content_type = content_type;
        context.content = content;
        context.is_blob = true;
        return context;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // The last character and every second one before it use 0x4e, and the others use 0x68.
            // For example, in a 3-character input, indices 2 and 0 use 0x4e and index 1 uses 0x68.
            chars[index] = (char) (current ^ 0x4e);
            // Reached only for odd lengths, once index 0 is done. Without it the next step would
            // read index -1 and throw.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x68);
        }
        return new String(chars);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
