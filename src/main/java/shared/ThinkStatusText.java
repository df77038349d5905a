package shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class ThinkStatusText {
    private ThinkStatusText() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
