/*
 * Signals a parameter type the manager can't build a command for.
 */
package app.audio.dirac;

import audio.engine.controller.ConfigException;

public class InvalidParamException extends ConfigException {
    public InvalidParamException(final String message) {
        super(message);
    }
}
