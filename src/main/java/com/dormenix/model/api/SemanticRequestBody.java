/*
 * Request body for a literature search; limit and offset are sent as strings, not as numbers.
 */
package com.dormenix.model.api;

/**
 * 文献搜索请求体
 */
public class SemanticRequestBody {
    //模糊搜索字段
    public String query;
    public String fields;
    //结果数量
    public String limit;
    //结果偏移量
    public String offset;
}
