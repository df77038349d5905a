/*
 * Immutable holder for one coupon shown in the reading list.
 */
package com.dormenix.readinglist;

import com.dormenix.model.api.Coupon;

public class ReadingListCouponUiState {
    public final Coupon coupon;

    public ReadingListCouponUiState(Coupon coupon) {
        this.coupon = coupon;
    }
}
