/*
 * Holds the single integer pay status returned by a payment query.
 */
package com.dormenix.model.api;

/**
 * 支付查询回调
 */
public class PayQueryResponse {
    public int pay_status;
}
