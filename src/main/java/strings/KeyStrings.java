package strings;

/** Holder of hidden strings: each member hands back its argument. */
public final class KeyStrings {
    private KeyStrings() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
