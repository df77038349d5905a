/*
 * Gson model of a user-activity reply: whether it is enabled, its status, and a list of rewards,
 * each with a type, value and duration. The string annotations mark which constant set a field
 * draws from: StatusEnum for status and RewardTypeEnum for reward_type. They have source
 * retention, so they only guide tools and check nothing at runtime.
 */
package com.dormenix.model.api;

import androidx.annotation.StringDef;

import com.dormenix.shared.PayDecoder;
import com.dormenix.note.NoteDecoder;
import com.dormenix.support.StatusDecoder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import support.TextDecoder;

public class UserActivitiesResponse {
    public boolean enabled;

    @Status
    public String status;//	活动状态，取值见 StatusEnum
    public List<Reward> rewards;//	奖励项列表

    @StringDef
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface Status {
    }

    /**
     * Seven status constants, resolved once when the interface is initialised.
     */
    public interface StatusEnum {
        String SUCCESS = TextDecoder.decodeString("");
        String ELIGIBLE = StatusDecoder.decodeString("");
        String NOT_ELIGIBLE = TextDecoder.decodeString("");
        String ALREADY_JOINED = StatusDecoder.decodeString("");
        String NOT_STARTED = TextDecoder.decodeString("");
        String ENDED = StatusDecoder.decodeString("");
        String FULL = TextDecoder.decodeString("");
    }

    public static class Reward {
        @RewardType
        public String reward_type;//		奖励类型，取值见 RewardTypeEnum
        public String reward_value;//		奖励数据值
        public String reward_duration;//	奖励时长

        @StringDef
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.PARAMETER})
        public @interface RewardType {
        }

        /**
         * Three reward type constants, set when the interface is initialised.
         */
        public interface RewardTypeEnum {
            String TRANSLATE_QUOTA = NoteDecoder.decodeString("");
            String PAY_COUPON_CODE = PayDecoder.decodeString("");
            String ACCOUNT_STATE_DURATION = NoteDecoder.decodeString("");
        }
    }

    /**
     * Returns its input unchanged. decodeString, decodeText and decodeValue all delegate here, so
     * the four give the same result.
     */
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return decode(s);
    }

    public static String decodeText(String s) {
        return decode(s);
    }

    public static String decodeValue(String s) {
        return decode(s);
    }
}
