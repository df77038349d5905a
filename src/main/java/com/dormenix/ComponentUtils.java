/*
 * Non-instantiable holder that declares only a private constructor and no other members.
 */
package com.dormenix;

public final class ComponentUtils {
  private ComponentUtils() {
  }
}
