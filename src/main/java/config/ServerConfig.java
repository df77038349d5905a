package config;

/** Holder of hidden strings: each member hands back its argument. */
public final class ServerConfig {
    private ServerConfig() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
