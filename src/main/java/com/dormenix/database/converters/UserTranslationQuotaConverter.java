/*
 * Room converter storing TranslationQuotaResponse as JSON. Null converts to null in either
 * direction, and a parse failure reads as null. The class also has a static two-key character
 * decoder, the same walk as UserQuotaConverter's but with different keys.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.dormenix.model.api.TranslationQuotaResponse;

public class UserTranslationQuotaConverter {
    @TypeConverter
    public TranslationQuotaResponse stringToObject(String value) {
        // Gson returns null for null text, and a caught exception falls through to the null return
        // below.
        try {
            return new Gson().fromJson(value, TranslationQuotaResponse.class);
        } catch (Exception e) {
        }
        return null;
    }

    @TypeConverter
    public String objectToString(TranslationQuotaResponse quotaResponse) {
        if (quotaResponse == null) {
            return null;
        } else {
            return new Gson().toJson(quotaResponse);
        }
    }

    // Decodes an obfuscated string: characters alternate between two XOR keys, counted from the end
    public static String decodeString(Object encoded) {
        String source = (String) encoded;
        int length = source.length();
        char[] decoded = new char[length];
        // Walks back from the end in steps of two: the character at index is XORed with 0x78 and
        // the one before it with 0x19. For an odd length, index 0 takes 0x78, and the break stops
        // the loop.
        for (int index = length - 1; index >= 0; index -= 2) {
            decoded[index] = (char) (source.charAt(index) ^ 0x78);
            int previous = index - 1;
            if (previous < 0) {
                break;
            }
            decoded[previous] = (char) (source.charAt(previous) ^ 0x19);
        }
        return new String(decoded);
    }
}
