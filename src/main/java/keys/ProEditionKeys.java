package keys;

/** Holder of hidden strings: each member hands back its argument. */
public final class ProEditionKeys {
    private ProEditionKeys() {
    }

    public static String xorDecode(String s) {
        return s;
    }
}
