package com.dormenix.model.api;

/**
 * 远程配置中的 Android 版本信息
 */
public class AndroidVersion {
    public String the_latest_version;
    public int the_latest_version_code;
    public int minimum_support_version_code;
    public boolean force_update;
    public String version_info;
    public String apk_url;

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
