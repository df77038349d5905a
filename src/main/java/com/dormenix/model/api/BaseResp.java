package com.dormenix.model.api;

import java.util.Map;

/**
 * 接口通用响应体
 */
public class BaseResp<T> {
    public int code;
    public String msg;
    public T data;
    public Map<String, Object> extra;
}
