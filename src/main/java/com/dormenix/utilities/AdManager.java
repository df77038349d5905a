package com.dormenix.utilities;

import com.dormenix.common.ReadyCallback;
import com.dormenix.utilities.experiment.GrowthBookManager;

/**
 * Promotion entries that screens show among their own items (the AI chat puts one first among an
 * answer's suggested questions). An entry's text is the remote feature named by its placement; an
 * empty text means nothing to show.
 */
public final class AdManager {
    private AdManager() {
    }

    public static final class Ad {
        public final AdName name;

        Ad(String displayName) {
            this.name = new AdName(displayName);
        }
    }

    public static final class AdName {
        private final String displayName;

        AdName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static void loadAd(String placement, ReadyCallback<Ad> callback) {
        GrowthBookManager.getInstance().whenReady((ready, e) ->
                callback.onReady(new Ad(GrowthBookManager.getInstance().getStringFeature(placement, "")), e));
    }
}
