// Stand-in for the GrowthBook Java SDK's Experiment (growthbook.sdk.java): an experiment named by its key.
package growthbook.sdk.java;

public class Experiment<ValueType> {
    private final String key;

    public Experiment(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
