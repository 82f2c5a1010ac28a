package audio.controller.proto;

import audio.engine.controller.ConfigException;

public class UnsupportedModeException extends ConfigException
{
    /**
     * Passes the message to ConfigException unchanged.
     */
    public UnsupportedModeException(String message)
    {
        super(message);
    }
}
