// Stand-in for the GrowthBook Java SDK's ExperimentResult (growthbook.sdk.java): the variation a user got, by its key.
package growthbook.sdk.java;

public class ExperimentResult<ValueType> {
    private final String key;

    public ExperimentResult(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
