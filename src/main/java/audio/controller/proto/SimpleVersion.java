package audio.controller.proto;

import audio.engine.controller.ConfigException;

public class SimpleVersion extends ConfigException
{
    /**
     * Passes the version string to VersionBase unchanged.
     */
    public SimpleVersion(String versionString)
    {
        super(versionString);
    }
}
