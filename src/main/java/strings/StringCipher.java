package strings;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decode(String s) {
        return s;
    }
}
