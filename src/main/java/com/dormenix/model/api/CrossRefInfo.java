/*
 * Bibliographic record with titles, an abstract and an author list. getAuthorList turns the
 * authors into single strings.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class CrossRefInfo {
    public String[] title;
    public String abstracts;

    public ArrayList<Author> author;

    /**
     * Returns an empty list when author is null. Otherwise each entry becomes given, a
     * helper-supplied separator and family; a null part appears as the text "null" through string
     * concatenation.
     */
    public List<String> getAuthorList() {
        if (author == null) {
            return Collections.emptyList();
        }
        return author.stream().map(author -> author.given + JoinActivityResponse.xorDecode("") + author.family).collect(Collectors.toList());
    }

    public static class Author {
        public String given;
        public String family;
    }
}
