/*
 * Request body for translation: a type, the list of texts, a target and a refresh flag that starts
 * false, plus a static string decoder.
 */
package com.dormenix.model.api;

import com.dormenix.database.config.ConfigDao;
import com.dormenix.database.converters.MarkStyleConverter;
import com.dormenix.preview.PreviewDecoder;

import java.util.ArrayList;
import java.util.List;

public class TranslateRequestBody {
    //内容类型
    public String type = PreviewDecoder.decodeString("");
    public List<String> text = new ArrayList<>();
    public String target;
    public boolean refresh = false;

    //从末尾开始，交替用两个值异或解码
    public static String decodeString(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (charAt ^ 0x76);
            if (prev < 0) {
                break;
            }
            i -= 2;
            chars[prev] = (char) (s.charAt(prev) ^ 0x3a);
        }
        return new String(chars);
    }

    public interface Type {
        String FULL = MarkStyleConverter.decodeString("");
        String PART = ConfigDao.decodeString("");
    }
}
