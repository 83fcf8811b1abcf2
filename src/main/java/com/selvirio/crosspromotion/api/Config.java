/*
 * Builds the service base URL from the https prefix and host path.
 */
package com.selvirio.crosspromotion.api;

public class Config {
    static String BASEURL() {
        return prefix() + "promo-service.example/crosspromotion/api/v1/";
    }

    private static String prefix() {
        return "https://";
    }

}
