/*
 * Runtime field annotation giving the view id that ViewInjector looks up for that field; defaults
 * to 0.
 */
package com.valrinor.sdk.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewId {
	
	int viewId() default 0;
}
