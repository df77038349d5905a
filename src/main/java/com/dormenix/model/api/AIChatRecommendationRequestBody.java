/*
 * Request body carrying share ids, a reading id and a target preset from the
 * RecommendationTargetText helper.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

import shared.RecommendationTargetText;

public class AIChatRecommendationRequestBody {
    public List<String> share_ids = new ArrayList<>();

    public String target = RecommendationTargetText.decodeString("");

    public String reading_id;
}
