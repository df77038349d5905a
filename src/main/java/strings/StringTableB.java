package strings;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringTableB {
    private StringTableB() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
