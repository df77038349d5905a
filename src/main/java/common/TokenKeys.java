package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class TokenKeys {
    private TokenKeys() {
    }

    public static String decodeText(String s) {
        return s;
    }
}
