/*
 * Unchecked exception built from a single error message string.
 */
package app.settings.model;

public class ServiceException extends RuntimeException {
    public ServiceException(String error) {
        super(error);
    }
}
