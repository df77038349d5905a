package codec;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String s) {
        return s;
    }
}
