/*
 * Source-only marker annotation for fields and parameters; it is dropped at compile time and
 * enforces nothing by itself.
 */
package com.dormenix.pdf2html;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public  @interface AISummaryModeType {
}
