package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class ServerConfig {
    private ServerConfig() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
