/*
 * List response that extends BaseResp with a next cursor string, a size and a total.
 */
package com.dormenix.model.api;

public class GetSyncDataListWithNext<T> extends BaseResp<T> {
    public String next;
    public int size;
    public int total;
}
