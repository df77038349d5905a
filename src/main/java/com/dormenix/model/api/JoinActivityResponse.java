/*
 * Holds the reply to joining an activity: a status string plus an ActivityData block whose reward
 * and timing values are all kept as strings. A static xorDecode rebuilds a string by XORing each
 * character with one of two keys, chosen by its position counted from the end. StatusEnum gathers
 * the status constants, each produced by a decoder call on this or another model class, and Status
 * is a marker for fields and parameters.
 */
package com.dormenix.model.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import keys.ProEditionKeys;

/**
 * 参与活动接口响应
 */
public class JoinActivityResponse {
    public String status;
    public ActivityData activity_data;

    // 从末尾开始两两解码，交替使用两个异或键
    public static String xorDecode(Object encoded) {
        // The cast throws ClassCastException for a non-String argument, a null argument fails at
        // s.length(), and an empty string skips the loop and gives an empty result.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int previous = i - 1;
            // Going back from the last index, the char at i takes key 0x22 and the one before it
            // takes 0xc; for length 3, indices 2 and 0 use 0x22 and index 1 uses 0xc.
            chars[i] = (char) (current ^ 0x22);
            if (previous < 0) {
                break;
            }
            i -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0xc);
        }
        return new String(chars);
    }

    public static class ActivityData {
        public String activity_type;
        public String reward_type;
        public String reward_value;
        public String reward_duration;
        public String expiry_at;
        public String complete_at;
    }

    public interface StatusEnum {
        String SUCCESS = ProEditionKeys.xorDecode("");
        //活动已经加入过
        String ALREADY_JOINED = ProEditionKeys.xorDecode("");
        //未开始
        String NOT_STARTED = UserTokenRequestBody.xorDecode("");
        //已经结束
        String ENDED = ProEditionKeys.xorDecode("");
        //已满
        String FULL = UserTokenRequestBody.xorDecode("");
        //没有达到条件
        String NOT_ELIGIBLE = UserTokenRequestBody.xorDecode("");

    }

    /**
     * SOURCE retention means the compiler drops this marker, so it only documents source code and
     * is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface Status {}
}
