package strings;

/** Holder of hidden strings: each member hands back its argument. */
public final class ProEditionKeys {
    private ProEditionKeys() {
    }

    public static String unscrambleString(String s) {
        return s;
    }
}
