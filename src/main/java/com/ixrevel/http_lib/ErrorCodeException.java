/*
 * IOException carrying the message of a response whose code was non-zero.
 */
package com.ixrevel.http_lib;

import java.io.IOException;

public class ErrorCodeException extends IOException {

    public ErrorCodeException(String message) {
        super(message);
    }
}
