/*
 * Has only a private constructor, so it cannot be instantiated, and it holds nothing.
 */
package com.dormenix.account;

public final class ConstantHolder {
    private ConstantHolder() {}
}
