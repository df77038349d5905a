/*
 * Empty final class with no members or behavior.
 */
package com.dormenix;

public final class MiscHolder {
}
