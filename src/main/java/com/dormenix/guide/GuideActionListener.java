package com.dormenix.guide;

/**
 * Told which guide step the user went on from, and from which guide flow.
 */
public interface GuideActionListener {
    void onGuideAction(String source, int position);
}
