package codec;

/** Holder of hidden strings: each member hands back its argument. */
public final class ProEditionKeys {
    private ProEditionKeys() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
