package codec;

/** Holder of hidden strings: each member hands back its argument. */
public final class BlobKeyDecoder {
    private BlobKeyDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
