// Stand-in for com.melvitix.zip4j (the plugin's shaded copy of zip4j, not in the tree): delegates to
// the served net.lingala.zip4j 1.3.3.
package com.melvitix.zip4j.exception;

public class ZipException extends Exception {

    public ZipException(String message) {
        super(message);
    }

    public ZipException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
