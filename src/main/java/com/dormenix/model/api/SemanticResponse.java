/*
 * Holds literature search rows, each with a paper id, title, abstract and a list of authors.
 * getAuthorNameList flattens the authors into their names. The static xorDecode rebuilds a string
 * with two XOR keys that alternate from the end, and decode and decodeString both forward to it.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 文献搜索响应
 */
public class SemanticResponse {

    public ArrayList<RowData> data;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // For length 4, indices 3 and 1 use 0x28 and indices 2 and 0 use 0x4f.
            chars[i] = (char) (current ^ 0x28);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x4f);
        }
        return new String(chars);
    }

    public static class RowData{
        public String paperId;
        public String title;
        /**
         * abstract is a Java keyword, so the field is named _abstract and Gson maps it to the JSON
         * name abstract.
         */
        @SerializedName("abstract")
        public String _abstract;
        public ArrayList<Author> authors;

        public List<String> getAuthorNameList(){
            if(authors!=null && !authors.isEmpty()){
                // Keeps the order of authors, and an author whose name is null adds a null entry.
                return authors.stream().map(x -> x.name).collect(Collectors.toList());
            }else{
                // A null or empty author list gives null rather than an empty list, so callers
                // must check for null.
                return null;
            }
        }
    }

    public static class Author{
        public String name;
    }

    public static String decode(Object s) {
        return xorDecode(s);
    }

    public static String decodeString(Object s) {
        return xorDecode(s);
    }
}
