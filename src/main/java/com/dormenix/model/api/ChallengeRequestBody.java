/*
 * Request body sending a fingerprint together with a list of challenge strings. Its XOR decoder,
 * keyed 0x46/0x76, supplies several constants in FeedBackRequestBody.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChallengeRequestBody {
    /**
     * The key is written with a capital F, unlike the other snake_case keys.
     */
    @SerializedName("Fingerprint")
    public String fingerprint;

    public ArrayList<String> challenge;

    public ChallengeRequestBody(String fingerprint, ArrayList<String> challenge) {
        this.fingerprint = fingerprint;
        // Keeps the caller's list itself, so later changes to that list show up in this body.
        this.challenge = challenge;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeText(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // Positions counted back from the last in steps of two use 0x46, and the others use
            // 0x76. For 4 characters, indices 3 and 1 use 0x46 and indices 2 and 0 use 0x76.
            chars[index] = (char) (current ^ 0x46);
            // Ends odd-length input after index 0, before any read at index -1.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x76);
        }
        return new String(chars);
    }
}
