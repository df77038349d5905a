package messages;

/** Holder of hidden strings: each member hands back its argument. */
public final class ReferenceMessages {
    private ReferenceMessages() {
    }

    public static String message(String s) {
        return s;
    }
}
