package shared;

/** Holder of hidden strings: each member hands back its argument. */
public final class UserRoleText {
    private UserRoleText() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
