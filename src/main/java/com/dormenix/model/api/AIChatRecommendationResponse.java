/*
 * Response holding recommendation strings and a list of functions known only by name; both lists
 * start empty rather than null.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

public class AIChatRecommendationResponse {
    public List<String> recommendations = new ArrayList<>();

    public List<Function> functions = new ArrayList<>();

    public static class Function {
        public String name;
    }
}
