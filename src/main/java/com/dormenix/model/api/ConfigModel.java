package com.dormenix.model.api;

import java.util.List;
import java.util.Locale;

/**
 * 远程配置
 */
public class ConfigModel {
    public WeChat qywx;
    public WeChat cswx;
    public InterestOptions interest_options;
    public ADSlogans ad_slogans;
    public Version version;

    public static class WeChat {
        public String qr_url;
    }

    public static class Version {
        public AndroidVersion android;
        public AndroidVersion android_cn;
    }

    public static class InterestOptions {
    }

    public static class ADSlogans {
        public List<Item> items;

        public static class Item {
            public String type;
            public Text name;
        }
    }

    /** A text in the app's two languages. */
    public static class Text {
        public String zh;
        public String en;

        public String getDisplayName() {
            return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? zh : en;
        }
    }
}
