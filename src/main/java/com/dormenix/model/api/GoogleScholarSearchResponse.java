/*
 * Plain public-field holders for a page of organic search results, each with position, title,
 * link, id, snippet and publication info whose authors can be flattened into a list of names. The
 * class also carries a static string transform that rebuilds its input character by character with
 * XOR.
 */
package com.dormenix.model.api;

import java.util.List;
import java.util.stream.Collectors;

public class GoogleScholarSearchResponse {
    /**
     * 反混淆
     */
    public static String unscrambleString(Object obj) {
        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at length() with NullPointerException.
        String input = (String) obj;
        int length = input.length();
        char[] chars = new char[length];

        // 从末尾开始，交替使用两个异或键
        int i = length - 1;
        // Walks from the last character to the first, XORing the last with 63, the one before it
        // with 26, and so on alternately, writing each result back at its own index so the order
        // is kept; for length 3, index 2 uses 63, index 1 uses 26 and index 0 uses 63 again.
        while (i >= 0) {
            char currentChar = input.charAt(i);
            i--;
            char transformedChar = (char) (currentChar ^ 63);
            chars[i + 1] = transformedChar;

            // An odd-length input reaches here with nothing left after the first character, so the
            // loop stops instead of reading index -1.
            if (i < 0) break;

            char nextChar = input.charAt(i);
            i--;
            char transformedChar2 = (char) (nextChar ^ 26);
            chars[i + 1] = transformedChar2;

        }

        return new String(chars);
    }

    public List<OriganicResult> organic_results;
    public static class OriganicResult {
        public int position;
        public String title;
        public String link;
        public String result_id;
        public String snippet;
        public PublicationInfo publication_info;

        /**
         * Returns null rather than an empty list when publication info or its author list is
         * missing, and an author without a name contributes a null entry.
         */
        public List<String> getAuthorNameList(){
            if (publication_info != null && publication_info.authors != null){
                return publication_info.authors.stream()
                        .map(author -> author.name)
                        .collect(Collectors.toList());
            }

            return null;
        }
    }

    public static class PublicationInfo{
        public List<Author> authors;
    }
    public static class Author{
        public String name;
        public String author_id;
        public String link;
        public String serpapi_scholar_link;
    }
}
