/*
 * Shared enums and character sets. NUMERIC_ALPHABET and COMPLICATED_NUMERIC_ALPHABET are built
 * once, when the class loads, from ALPHABET, so reassigning these non-final fields later does not
 * update the derived ones.
 */
package app.dalvefen.free.utils;

public class Constants {
    public enum Source {
        google,
        direct
    }

    public enum GlAction {
        getKeys,
        checkNewDevice,
        getPlayURL
    }

    public enum NativeAdType {
        none,
        google,
        applovin
    }

    public static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static String NUMERIC_ALPHABET = "1234567890" + ALPHABET;
    public static String COMPLICATED_NUMERIC_ALPHABET = "!@#$%^&*()" + NUMERIC_ALPHABET;

    public enum ItemTypes {
        application,
        item,
        movie,
        not_defined
    }
}
