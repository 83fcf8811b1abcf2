/*
 * Stand-in for ObjectBox's @Entity (the ObjectBox native library is not served for this machine):
 * only a marker; the entity classes are registered through the generated MyObjectBox.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
