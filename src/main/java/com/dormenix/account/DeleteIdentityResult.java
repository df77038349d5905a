/*
 * Result of deleteIdentity: a decoded message, and whether the identity removal and the local
 * update succeeded.
 */
package com.dormenix.account;

public class DeleteIdentityResult {
    public final String message;
    public final boolean success;

    public DeleteIdentityResult(String message, boolean success) {
        this.message = message;
        this.success = success;
    }
}
