/*
 * Unchecked exception with no fields or message, identified by its type alone.
 */
package com.dormenix.exceptions;

public class InvalidatePDFException extends RuntimeException {
}
