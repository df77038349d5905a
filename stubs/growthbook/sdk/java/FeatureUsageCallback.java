// Stand-in for the GrowthBook Java SDK's FeatureUsageCallback (growthbook.sdk.java): hears each feature that is read.
package growthbook.sdk.java;

public interface FeatureUsageCallback {

    <ValueType> void onFeatureUsage(String featureKey, FeatureResult<ValueType> featureResult);
}
