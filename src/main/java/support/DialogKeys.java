package support;

/** Holder of hidden strings: each member hands back its argument. */
public final class DialogKeys {
    private DialogKeys() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
