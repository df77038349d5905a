// Stand-in for the GrowthBook Java SDK's TrackingCallback (growthbook.sdk.java): hears that a user was put in an experiment.
package growthbook.sdk.java;

public interface TrackingCallback {

    <ValueType> void onTrack(Experiment<ValueType> experiment, ExperimentResult<ValueType> experimentResult);
}
