/*
 * Response with a candidate number and nested integer challenge lists.
 */
package com.dormenix.model.api;

import java.util.ArrayList;

public class FingerprintResponse {
    public int candidate;
    public ArrayList<ArrayList<Integer>> challenge;
}
