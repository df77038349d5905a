package u;

/** Holder of hidden strings: each member hands back its argument. */
public final class NoteStrings {
    private NoteStrings() {
    }

    public static String decode(String s) {
        return s;
    }
}
