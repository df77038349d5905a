/*
 * Serializable suggested question: its text plus an ad flag that defaults to false.
 * SuggestQuestionAdapter uses the flag to choose the mode it reports on click.
 */
package com.dormenix.aichat;

import java.io.Serializable;

public class QuestionModel implements Serializable {
    public boolean isAd = false;
    public String text;

    public QuestionModel(String text) {
        this.text = text;
    }

    public QuestionModel(String text, boolean isAd) {
        this.text = text;
        this.isAd = isAd;
    }
}
