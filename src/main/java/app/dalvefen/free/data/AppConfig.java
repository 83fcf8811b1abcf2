/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package app.dalvefen.free.data;

public class AppConfig {
}
