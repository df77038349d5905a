// Stand-in for the GrowthBook Java SDK's GBContext (growthbook.sdk.java): the callbacks a GrowthBook reports to.
package growthbook.sdk.java;

public class GBContext {
    final TrackingCallback trackingCallback;
    final FeatureUsageCallback featureUsageCallback;

    GBContext(TrackingCallback trackingCallback, FeatureUsageCallback featureUsageCallback) {
        this.trackingCallback = trackingCallback;
        this.featureUsageCallback = featureUsageCallback;
    }

    public static GBContextBuilder builder() {
        return new GBContextBuilder();
    }

    public static class GBContextBuilder {
        private TrackingCallback trackingCallback;
        private FeatureUsageCallback featureUsageCallback;

        public GBContextBuilder trackingCallback(TrackingCallback callback) {
            this.trackingCallback = callback;
            return this;
        }

        public GBContextBuilder featureUsageCallback(FeatureUsageCallback callback) {
            this.featureUsageCallback = callback;
            return this;
        }

        public GBContext build() {
            return new GBContext(trackingCallback, featureUsageCallback);
        }
    }
}
