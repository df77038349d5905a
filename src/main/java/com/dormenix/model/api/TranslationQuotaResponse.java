/*
 * Holds the translation quota, meaning its total, used amount and reset time, and computes how
 * many whole hours remain until the reset.
 */
package com.dormenix.model.api;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;

/**
 * 翻译配额响应
 * 异常请返回为 0
 */
public class TranslationQuotaResponse {
    @SerializedName("reset_at")
    public String resetAt;
    public long total;
    public long used;

    //返回距离配额重置还有多少个小时
    public long leftToRefreshQuota(){
        try{
            DateTime value = new DateTime(resetAt);
            long time = value.getValue();
            // Integer division truncates toward zero: with the reset 90 minutes ahead, 5,400,000
            // ms / 3,600,000 gives 1. A past reset gives 0 or a negative count, and a value
            // DateTime cannot parse gives 0.
            return (time - System.currentTimeMillis()) / (60 * 60 * 1000);
        }catch (Exception e){
            return 0;
        }
    }
}
