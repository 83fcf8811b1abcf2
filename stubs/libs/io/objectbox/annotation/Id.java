/*
 * Stand-in for ObjectBox's @Id (the ObjectBox native library is not served for this machine):
 * only a marker; the generated *Cursor classes write the assigned id back.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
}
