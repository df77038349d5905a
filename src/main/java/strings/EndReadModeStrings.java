package strings;

/** Holder of hidden strings: each member hands back its argument. */
public final class EndReadModeStrings {
    private EndReadModeStrings() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String unscrambleString(String s) {
        return s;
    }
}
