package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class UniqueKeyDelimiter {
    private UniqueKeyDelimiter() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
