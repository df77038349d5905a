package shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class SearchIdKeyText {
    private SearchIdKeyText() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
