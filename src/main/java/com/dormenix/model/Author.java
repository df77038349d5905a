package com.dormenix.model;

import java.io.Serializable;

/**
 * 文献作者
 */
public class Author implements Serializable {
    public String name;

    public Author(String name) {
        this.name = name;
    }

    public static String decodeString(String s) {
        return s;
    }
}
