/*
 * Stand-in for the SnappyDB library (com.snappydb), written from the app's calls in
 * storage/SnappyDbStore: the checked exception every store operation declares.
 */
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
