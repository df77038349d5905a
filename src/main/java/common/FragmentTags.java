package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class FragmentTags {
    private FragmentTags() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
