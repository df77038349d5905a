/*
 * Mutable holder for one boolean, false until set; nothing here synchronizes access to it.
 */
package com.dormenix.account;

public class FlagHolder {
    public boolean flag;
}
