package lookup;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String decode(String s) {
        return s;
    }
}
