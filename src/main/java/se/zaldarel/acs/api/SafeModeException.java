/*
 * Unchecked exception that may carry a message together with its underlying cause.
 */
package se.zaldarel.acs.api;

public class SafeModeException extends RuntimeException {
  public SafeModeException() {
    super();
  }

  public SafeModeException(String message, Throwable cause) {
    super(message, cause);
  }
}
