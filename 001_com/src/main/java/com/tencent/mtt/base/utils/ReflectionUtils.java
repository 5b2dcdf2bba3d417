/*
 * Reads a field by name through reflection, overriding access checks, and returns null on any
 * failure so callers test the result instead of catching.
 */
package com.tencent.mtt.base.utils;

import java.lang.reflect.Field;

/** Reads hidden fields; null when the class or field is missing or access is refused. */
public class ReflectionUtils {
	public static Object getField(Object obj, String className, String fieldName) {
		try {
			// A missing class makes Class.forName throw, which lands in the catch and gives null.
			return read(Class.forName(className), obj, fieldName);
		} catch (Throwable e) {
			return null;
		}
	}

	public static Object getField(Object obj, String fieldName) {
		// Uses the object's runtime class, and getDeclaredField looks only at that class itself,
		// so a field declared in a superclass is not found and gives null.
		return obj == null ? null : read(obj.getClass(), obj, fieldName);
	}

	public static Object getStaticField(String className, String fieldName) {
		try {
			// A null object works only for static fields; an instance field name here fails and
			// yields null.
			return read(Class.forName(className), null, fieldName);
		} catch (Throwable e) {
			return null;
		}
	}

	private static Object read(Class<?> cls, Object obj, String fieldName) {
		try {
			Field field = cls.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(obj);
		} catch (Throwable e) {
			return null;
		}
	}
}
