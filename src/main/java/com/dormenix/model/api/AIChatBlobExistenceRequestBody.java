/*
 * Request body that lists content hashes, each wrapped in a Params entry, under a type tag taken
 * from a MediaSaver helper. It also carries its own character-XOR decoder, which can be called
 * under three names.
 */
package com.dormenix.model.api;

import com.dormenix.utilities.MediaSaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AIChatBlobExistenceRequestBody implements Serializable {
    public String type = MediaSaver.decodeString("");
    public List<Params> data = new ArrayList<>();

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys.
    public static String decodeString(Object encoded) {
        // The cast throws ClassCastException for an argument that is not a String, and length()
        // throws on null.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // Counting back from the end, the last character and every second one before it get
            // key 5, and the rest get 0x42. For length 4, indices 3 and 1 use 5 while 2 and 0 use
            // 0x42.
            chars[index] = (char) (current ^ 5);
            // With an odd length the walk ends on index 0, which has no partner. Breaking here
            // keeps the next step from reading index -1.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x42);
        }
        return new String(chars);
    }

    public static class Params {
        public String hash;

        public Params(String hash) {
            this.hash = hash;
        }
    }

    /**
     * Both this and decodeText just delegate, so all three names give identical results.
     */
    public static String decode(Object s) {
        return decodeString(s);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }
}
