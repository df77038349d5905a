package shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class InterpretationText {
    private InterpretationText() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
