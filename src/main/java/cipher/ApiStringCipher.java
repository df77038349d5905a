package cipher;

/** Holder of hidden strings: each member hands back its argument. */
public final class ApiStringCipher {
    private ApiStringCipher() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
