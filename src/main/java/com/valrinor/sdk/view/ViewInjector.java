/*
 * Fills annotated public fields of an object with views found by id under a root view, optionally
 * creating the object first.
 */
package com.valrinor.sdk.view;

import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewInjector {
	
	public static <T> T createInjected(final Class<T> clazz, final View view ) {
		T obj = null;
		try {
			// Needs an accessible no-arg constructor; once created, the object is returned even if
			// injection then throws.
			obj = clazz.newInstance();
			injectViews(obj, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static <T> void injectViews(T object, View view) {

		// getFields covers public fields only, inherited ones included.
		final Field[] fields = object.getClass().getFields();

		for (Field field : fields) {

			ViewId annotation = field.getAnnotation(ViewId.class);

			if (annotation != null) {
				final int viewId = annotation.viewId();
				try {
					field.set(object, view.findViewById(viewId));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
