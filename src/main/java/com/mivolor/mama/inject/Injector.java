package com.mivolor.mama.inject;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 保存/恢复带 @InjectData 注解的字段（包括父类中声明的字段）
 */
public class Injector {

	private Injector() {
	}

	public static void save(Object target, Bundle outState) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!field.isAnnotationPresent(InjectData.class)) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(target);
					String key = key(field);
					// Primitives arrive boxed and are Serializable; null values are simply left out.
					if (value instanceof Parcelable) {
						outState.putParcelable(key, (Parcelable) value);
					} else if (value instanceof Serializable) {
						outState.putSerializable(key, (Serializable) value);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Without saved state (a fresh start) the fields keep their initial values.
	 */
	public static void onRestore(Object target, Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				String key = key(field);
				if (!field.isAnnotationPresent(InjectData.class) || !savedInstanceState.containsKey(key)) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, savedInstanceState.get(key));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 以声明类名区分父类与子类中的同名字段
	private static String key(Field field) {
		return field.getDeclaringClass().getName() + "." + field.getName();
	}
}
