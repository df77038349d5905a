package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
