/*
 * A ConfigException subtype that passes its message to the superclass unchanged.
 */
package app.effect.message;

import audio.engine.controller.ConfigException;

public class AfmException extends ConfigException {
    public AfmException(String message) {
        super(message);
    }
}
