package audio.controller.proto;

import audio.controller.VersionBase;

public class SimpleVersion extends VersionBase
{
    /**
     * Passes the version string to VersionBase unchanged.
     */
    public SimpleVersion(String versionString)
    {
        super(versionString);
    }
}
