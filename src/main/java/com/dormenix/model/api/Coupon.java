/*
 * A coupon with subject, body, type, numeric value, code, start and expiry times, and an integer
 * status. The type is tagged with a source-only marker annotation, and two allowed type strings
 * come from decoder helpers.
 */
package com.dormenix.model.api;

import com.dormenix.database.layout.LayoutMeta;
import com.dormenix.model.Author;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Coupon implements Serializable {

    public String subject;
    public String body;
    @CouponType
    public String type;
    public int value;
    public String coupon_code;
    public String start_at;
    public String expiry_at;
    public int status;

    /**
     * SOURCE retention drops the annotation during compilation, so nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface CouponType {
    }

    /**
     * Holds the two coupon type strings, taken from the LayoutMeta and Author helpers.
     */
    public interface CouponTypeEnum {
        String PERCENTAGE = LayoutMeta.decodeString("");
        String FIXED_AMOUNT = Author.decodeString("");
    }
}
