package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class BindTypeKeys {
    private BindTypeKeys() {
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
