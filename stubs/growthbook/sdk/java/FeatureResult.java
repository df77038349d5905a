// Stand-in for the GrowthBook Java SDK's FeatureResult (growthbook.sdk.java): the outcome of reading a feature; no experiment runs here.
package growthbook.sdk.java;

public class FeatureResult<ValueType> {

    public ExperimentResult<ValueType> getExperimentResult() {
        return null;
    }
}
