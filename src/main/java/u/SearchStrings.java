package u;

/** Holder of hidden strings: each member hands back its argument. */
public final class SearchStrings {
    private SearchStrings() {
    }

    public static String decode(String s) {
        return s;
    }
}
