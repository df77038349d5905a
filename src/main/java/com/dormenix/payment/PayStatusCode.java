/*
 * Integer payment status codes, running from 0 for unpaid to 3 for failed.
 */
package com.dormenix.payment;

public interface PayStatusCode {
  int STATUS_UNPAID = 0;
  int STATUS_PAID = 1;
  int STATUS_PROCESSING = 2;
  int STATUS_FAILED = 3;
}
