/*
 * Public, mutable bundle for one chat result: text fields, related and full model lists, an
 * optional selected model and a recommendation.
 */
package com.dormenix.aichat;

import com.dormenix.model.api.AIChatModel;
import com.dormenix.model.api.AIChatRecommendationResponse;

import java.util.ArrayList;
import java.util.List;

public class AIChatSessionData {
    public String title;
    public String summary;
    public String prompt;
    public String answer;
    public List<AIChatModel> relatedModels = new ArrayList<>();
    public AIChatModel selectedModel;
    /**
     * -1 means no index is selected.
     */
    public int selectedIndex = -1;
    public List<AIChatModel> models = new ArrayList<>();
    public AIChatRecommendationResponse recommendation;
    public String deletedMsgId;
}
