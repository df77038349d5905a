package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class SyncStringCodec {
    private SyncStringCodec() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
