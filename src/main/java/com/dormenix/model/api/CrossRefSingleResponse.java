/*
 * Wraps a single CrossRefInfo record as its message.
 */
package com.dormenix.model.api;

public class CrossRefSingleResponse {

    public CrossRefInfo message;
}
