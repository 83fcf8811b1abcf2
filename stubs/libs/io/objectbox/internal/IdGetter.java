/*
 * Stand-in for ObjectBox's IdGetter (the ObjectBox native library is not served for this machine).
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
