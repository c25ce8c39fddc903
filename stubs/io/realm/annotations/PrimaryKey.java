/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey: copyToRealmOrUpdate of the in-memory Realm
 * stand-in replaces the stored object whose field carrying this annotation has the same value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
