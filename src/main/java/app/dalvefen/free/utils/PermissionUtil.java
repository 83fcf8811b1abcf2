/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package app.dalvefen.free.utils;

public abstract class PermissionUtil {

}
