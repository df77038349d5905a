/*
 * Forwards each GrowthBook experiment exposure to the shared EventTracker as a one-entry map whose
 * value is the variation key the user was assigned.
 */
package com.dormenix.utilities.experiment;

import com.dormenix.utilities.EventTracker;

import growthbook.sdk.java.Experiment;
import growthbook.sdk.java.ExperimentResult;
import growthbook.sdk.java.TrackingCallback;

import java.util.HashMap;

import shared.DialogKeys;

class ExperimentTrackingCallback implements TrackingCallback {
    final GrowthBookManager manager;

    ExperimentTrackingCallback(GrowthBookManager value) {
        this.manager = value;
    }

    @Override
    public <ValueType> void onTrack(Experiment<ValueType> experiment, ExperimentResult<ValueType> experimentResult) {
        HashMap<String, Object> properties = new HashMap<>();
        // The map key is a fixed prefix joined to the experiment key, so each experiment is
        // reported under its own property.
        properties.put(DialogKeys.pd("") + experiment.getKey(), experimentResult.getKey());
        EventTracker.getInstance().sendMapEvent(properties);
    }
}
