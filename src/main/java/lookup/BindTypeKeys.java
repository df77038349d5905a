package lookup;

/** Holder of hidden strings: each member hands back its argument. */
public final class BindTypeKeys {
    private BindTypeKeys() {
    }

    public static String decode(String s) {
        return s;
    }
}
