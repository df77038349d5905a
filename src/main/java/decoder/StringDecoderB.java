package decoder;

/** Holder of hidden strings: each member hands back its argument. */
public final class StringDecoderB {
    private StringDecoderB() {
    }

    public static String decode(String s) {
        return s;
    }
}
