/*
 * Immutable holder of an order id and its integer payment status, both set once in the
 * constructor.
 */
package com.dormenix.payment;

/**
 * 支付状态查询结果
 */
public class PayStatusResult {
  public final String orderId;

  public final int payStatus;

  public PayStatusResult(String orderId, int payStatus) {
    this.orderId = orderId;
    this.payStatus = payStatus;
  }
}
