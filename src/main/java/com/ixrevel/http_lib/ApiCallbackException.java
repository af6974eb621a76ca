/*
 * Checked exception that wraps either a cause or a message and adds no fields.
 */
package com.ixrevel.http_lib;

public class ApiCallbackException extends Exception {

  public ApiCallbackException(Throwable cause) {
    super(cause);
  }

  public ApiCallbackException(String message) {
    super(message);
  }

}
