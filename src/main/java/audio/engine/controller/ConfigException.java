package audio.engine.controller;

/**
 * Configuration error raised by the controllers and their DSP modules; unchecked.
 */
public class ConfigException extends RuntimeException {
    public ConfigException(String message) {
        super(message);
    }
}
