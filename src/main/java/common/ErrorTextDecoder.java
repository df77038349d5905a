package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class ErrorTextDecoder {
    private ErrorTextDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
