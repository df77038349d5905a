package support;

/** Holder of hidden strings: each member hands back its argument. */
public final class PlatformDecoder {
    private PlatformDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
