package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class ProEditionKeys {
    private ProEditionKeys() {
    }

    public static String decodeText(String s) {
        return s;
    }
}
