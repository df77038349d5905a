/*
 * String identifiers for reflow engines; ReadUtils saves one and falls back to Server.
 */
package com.dormenix.pdf2html;

public interface ReflowEngineType {

    String Server = "server";

    String Default = "default";

}
