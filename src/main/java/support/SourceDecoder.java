package support;

/** Holder of hidden strings: each member hands back its argument. */
public final class SourceDecoder {
    private SourceDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
