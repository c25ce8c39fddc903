/*
 * Makes a shallow reflective copy of an object into a new instance of its nearest class outside
 * io.realm, so the copy is a plain object not tied to Realm.
 */
package com.mx.pelrivio.friends;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把 Realm 中的对象复制成普通对象，以便在别的线程使用。
 */
public class CloneUtils {

    @SuppressWarnings("unchecked")
    public static <T> T clone(T source) {
        if (source == null) {
            return null;
        }
        try {
            Class<?> base = source.getClass();
            // Realm's generated proxies live in io.realm and subclass the model class, so this
            // climbs to the model class, stopping before Object; the copy loop later stops at
            // io.realm.RealmObject.
            while (base.getName().startsWith("io.realm.") && base.getSuperclass() != null
                    && base.getSuperclass() != Object.class) {
                base = base.getSuperclass();
            }
            // Needs a no-argument constructor; reflection failures are rethrown as
            // IllegalStateException.
            T copy = (T) base.getDeclaredConstructor().newInstance();
            for (Class<?> c = base; c != null && c != Object.class; c = c.getSuperclass()) {
                if (c.getName().startsWith("io.realm.")) {
                    break;
                }
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Reference fields are shared, not cloned.
                    field.set(copy, field.get(source));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
