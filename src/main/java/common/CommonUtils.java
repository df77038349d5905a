package common;

/** Holder of hidden strings: each member hands back its argument. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String decode(String s) {
        return s;
    }
}
