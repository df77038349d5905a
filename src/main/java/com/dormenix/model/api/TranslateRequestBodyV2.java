/*
 * Translation request body like TranslateRequestBody, but with a fixed type and a category field
 * that takes one of the Category constants. It has its own XOR string decoder.
 */
package com.dormenix.model.api;

import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class TranslateRequestBodyV2 {
    //内容类型
    public final String type = SemanticResponse.decodeString("");
    public List<String> text = new ArrayList<>();
    public String target;
    public boolean refresh = false;
    public String category;

    //从末尾开始，交替用两个值异或解码
    public static String decodeString(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (charAt ^ 0x23);
            if (prev < 0) {
                break;
            }
            i -= 2;
            chars[prev] = (char) (s.charAt(prev) ^ 0x28);
        }
        return new String(chars);
    }

    public interface Category {
        String TITLE = ReadingRecordRepository.decodeString("");
        String CONTENTS = StringDecryptor.decodeString("");
        String ABSTRACT = ReadingRecordRepository.decodeString("");
        String REFERENCE = StringDecryptor.decodeString("");
        String FIGURE_CAPTION = ReadingRecordRepository.decodeString("");
        String FIGURE_CONTENT = StringDecryptor.decodeString("");
        String TABLE_CAPTION = ReadingRecordRepository.decodeString("");
        String TABLE_CONTENT = StringDecryptor.decodeString("");
        String TEXT = ReadingRecordRepository.decodeString("");
    }
}
