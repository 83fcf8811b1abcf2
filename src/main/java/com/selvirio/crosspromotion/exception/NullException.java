package com.selvirio.crosspromotion.exception;

/**
 * Carries no message or cause; the only text it yields is the fixed toString value.
 */
public class NullException extends Exception {

    @Override
    public String toString() {
        // getMessage() stays null. Log with toString to get this text.
        return "response is null";
    }
}
