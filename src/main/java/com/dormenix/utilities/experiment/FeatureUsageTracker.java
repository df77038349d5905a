/*
 * Reports feature evaluations that an experiment decided to the shared EventTracker, sending the
 * assigned variation key under a key built from a fixed prefix and the feature key.
 */
package com.dormenix.utilities.experiment;

import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.MediaSaver;

import growthbook.sdk.java.ExperimentResult;
import growthbook.sdk.java.FeatureResult;
import growthbook.sdk.java.FeatureUsageCallback;

import java.util.HashMap;

class FeatureUsageTracker implements FeatureUsageCallback {
    final GrowthBookManager manager;

    FeatureUsageTracker(GrowthBookManager growthBookManager) {
        this.manager = growthBookManager;
    }

    @Override
    public <ValueType> void onFeatureUsage(String featureKey, FeatureResult<ValueType> featureResult) {
        ExperimentResult<ValueType> experimentResult = featureResult.getExperimentResult();
        // Features resolved by default values or force rules carry no experiment result, and those
        // evaluations send no event.
        if (experimentResult != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(MediaSaver.pd("") + featureKey, experimentResult.getKey());
            EventTracker.getInstance().sendMapEvent(hashMap);
        }
    }
}
