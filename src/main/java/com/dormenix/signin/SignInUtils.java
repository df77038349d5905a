/*
 * Non-instantiable class with no members other than its private constructor.
 */
package com.dormenix.signin;

public final class SignInUtils {
    private SignInUtils() {
    }
}
