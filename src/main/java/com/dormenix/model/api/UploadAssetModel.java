/*
 * Holds the URL of an uploaded attachment; unscrambleString returns its argument unchanged.
 */
package com.dormenix.model.api;

/**
 * 上传附件文件返回值
 */
public class UploadAssetModel {
    public String url;

    public static String unscrambleString(String s) {
        return s;
    }
}
