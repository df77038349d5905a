package decoder;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
