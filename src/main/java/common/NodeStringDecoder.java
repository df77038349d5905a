package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class NodeStringDecoder {
    private NodeStringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
