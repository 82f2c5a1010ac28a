package app.effect.message;

import app.license.util.LicenseUtils;
import audio.controller.ControllerMeta;

/**
 * Holds the versions shown by dump for each ControllerType.
 */
public final class ComponentVersions extends ControllerMeta {

    /**
     * Shared by all instances. After a load, both the live and the persisted version point at this
     * object.
     */
    public static VersionInfo betaVersion = new VersionInfo(0, 1, 0, "BETA");

    public boolean liveRetrieved = false;
    public boolean persistRetrieved = false;
    public VersionInfo liveVersion;
    public VersionInfo persistedVersion;

    /**
     * Makes the first load attempt right away. module must not be null, because getParam is called
     * on it.
     */
    public ComponentVersions(ParamModule module) {
        loadVersion(module);
    }

    /**
     * Retrieves the version for the specified controller type
     *
     * @param type The controller type
     * @return The version, possibly {@code null} if it hasn't been retrieved yet
     */
    public VersionInfo getVersion(ControllerType type) {
        switch (type) {
            case CONTROLLER_JAVA:
                return liveVersion;
            case CONTROLLER_NATIVE:
                return persistedVersion;
            case RUNTIME:
                return betaVersion;
        }
        return null;
    }

    /**
     * Retries the live request on every call until it returns 0. The persist request is tried at
     * most once, and an exception from it propagates.
     */
    public void loadVersion(ParamModule module) {

        if (liveRetrieved) {
            return;
        }

        ParamSerializer msg = new IntParamSerializer(module.getParam("VERSION"));
        try {
            if (LicenseUtils.sendConfigRequest(module, false, msg.param.id) != 0) {
                throw new ModuleNotLoadedException();
            }
            liveRetrieved = true;
        } catch (ModuleNotLoadedException e) {
            //Only try once to retrieve the version number in persist
            if (persistRetrieved) {
                return;
            }
            LicenseUtils.sendConfigRequest(module, true, msg.param.id);
            persistRetrieved = true;
        }
        // Reached only after a live success or the first persist attempt.
        persistedVersion = liveVersion = betaVersion;
    }
}
