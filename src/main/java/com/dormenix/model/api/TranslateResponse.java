package com.dormenix.model.api;

import java.util.List;

/**
 * 翻译响应
 */
public class TranslateResponse {
    public List<String> translation;
}
