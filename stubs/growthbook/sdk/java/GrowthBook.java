// Stand-in for the GrowthBook Java SDK's GrowthBook (growthbook.sdk.java): answers each feature from its value in the features JSON.
package growthbook.sdk.java;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class GrowthBook {
    private final Gson gson = new Gson();
    private final GBContext context;
    private JsonObject features = new JsonObject();
    // Kept as handed over: no targeting rule is evaluated here, so nothing reads them.
    private String attributes;

    public GrowthBook(GBContext context) {
        this.context = context;
    }

    public void setFeatures(String featuresJson) {
        features = JsonParser.parseString(featuresJson).getAsJsonObject();
    }

    public void setAttributes(String attributesJson) {
        attributes = attributesJson;
    }

    @SuppressWarnings("unchecked")
    public <ValueType> ValueType getFeatureValue(String featureKey, ValueType defaultValue) {
        ValueType value = defaultValue;
        JsonElement feature = features.get(featureKey);
        if (feature != null && feature.isJsonObject() && defaultValue != null) {
            JsonElement featureValue = feature.getAsJsonObject().get("defaultValue");
            if (featureValue != null && !featureValue.isJsonNull()) {
                try {
                    value = (ValueType) gson.fromJson(featureValue, defaultValue.getClass());
                } catch (JsonParseException ignored) {
                }
            }
        }
        if (context.featureUsageCallback != null) {
            context.featureUsageCallback.onFeatureUsage(featureKey, new FeatureResult<ValueType>());
        }
        return value;
    }
}
