package shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class ModelRoleText {
    private ModelRoleText() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
