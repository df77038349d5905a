/*
 * Request body for getting an asset upload URL, describing the file by hash, md5, name and size.
 * Content type and type are preset from decoder helpers in other classes. A local XOR decoder
 * keyed 0x4b/0x19 is available under three names.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.aichat.XorStringCodec;

public class AssetUploadUrlBody {
    /**
     * Gson writes this field under content_type. Its default comes from XorStringCodec, not from
     * the local decoder.
     */
    @SerializedName("content_type")
    public String contentType = XorStringCodec.decode("");
    public String hash;
    public String md5;
    public String name;
    public String size;
    /**
     * Taken from the UserPhoneTokenRequestBody helper rather than from this class's own decoder.
     */
    public String type = UserPhoneTokenRequestBody.decodeString("");

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // The last character and every second one before it use 0x4b, and the others use 0x19.
            // With 4 characters, indices 3 and 1 use 0x4b while 2 and 0 use 0x19.
            chars[index] = (char) (current ^ 0x4b);
            // Exits after index 0 on odd lengths so that index -1 is never touched.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x19);
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
