package shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class SummaryTypeText {
    private SummaryTypeText() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
