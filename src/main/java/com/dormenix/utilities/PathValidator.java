package com.dormenix.utilities;

public class PathValidator {

    public static boolean isEmpty(String path) {
        return StringUtils.isEmpty(path);
    }
}
