/*
 * Stand-in for ObjectBox's Transaction (the ObjectBox native library is not served for this
 * machine): the in-memory store has no transactions; Box passes one to each cursor it makes.
 */
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
