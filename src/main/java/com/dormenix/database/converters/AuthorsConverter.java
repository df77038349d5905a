/*
 * Room type converter that writes a list of Author as JSON and reads it back. Reading tries Gson
 * first. When Gson throws, blank text, and text that JsonParser accepts, give null. Any other text
 * is split on a delimiter into one Author per piece.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dormenix.model.Author;
import com.dormenix.utilities.StringHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthorsConverter {

    @TypeConverter
    public List<Author> stringToObject(String value) {
        List<Author> listAuthor;

        Type listType = new TypeToken<List<Author>>() {
        }.getType();
        try {
            // Gson throws when the text is malformed or has a different JSON shape; the exception
            // is caught and control moves to the checks below.
            return new Gson().fromJson(value, listType);
        } catch (Exception e) {
            if (StringHelper.isNullOrEmptyLength(value)){
                return null;
            }
            if (isValid(value)) {
                return null;
            }
        }
        // Reached only for non-empty text that JsonParser rejected; each piece from the split
        // becomes one Author, in order.
        String[] lastAuthors = value.split(StringArrayConverter.decodeString(""));
        listAuthor=new ArrayList<>();
        for (String author : lastAuthors) {
            listAuthor.add(new Author(author));
        }
        return listAuthor;
    }

    /**
     * True when JsonParser.parseString accepts the text; only JsonSyntaxException is caught, so
     * other exceptions propagate.
     */
    public boolean isValid(String jsonInString ) {
        try {
            JsonParser.parseString(jsonInString);
            return true;
        } catch (final JsonSyntaxException ex) {
            return false;
        }
    }

    @TypeConverter
    public String objectToString(List<Author> stringArraylist) {
        // Null maps to a null column in both directions.
        if (stringArraylist == null) {
            return null;
        } else {
            return new Gson().toJson(stringArraylist);
        }
    }

    // Decodes an obfuscated string: characters alternate between two XOR keys, counted from the end
    public static String decodeString(Object encoded) {
        String source = (String) encoded;
        int length = source.length();
        char[] decoded = new char[length];
        // Walks back from the end in steps of two: the character at index is XORed with 9 and the
        // one before it with 0x3d, stopping when previous falls below 0.
        for (int index = length - 1; index >= 0; index -= 2) {
            decoded[index] = (char) (source.charAt(index) ^ 9);
            int previous = index - 1;
            if (previous < 0) {
                break;
            }
            decoded[previous] = (char) (source.charAt(previous) ^ 0x3d);
        }
        return new String(decoded);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }
}
