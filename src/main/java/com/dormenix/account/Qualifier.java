/*
 * Marker annotation for fields and parameters. SOURCE retention means the compiler drops it, so
 * nothing can see it at runtime.
 */
package com.dormenix.account;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface Qualifier {
}
