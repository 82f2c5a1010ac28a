package app.audio.dirac;

import audio.controller.ControllerMeta;

public final class ComponentVersions extends ControllerMeta {
    public VersionInfo javaControllerVersion;
    public VersionInfo nativeControllerVersion;
    public VersionInfo runtimeVersion;

    public ComponentVersions() {
        VersionInfo versionInfo = new VersionInfo(0, 1, 0, "BETA");
        this.javaControllerVersion = versionInfo;
        VersionInfo versionInfo2 = new VersionInfo(0, 1, 0, "BETA");
        this.nativeControllerVersion = versionInfo2;
        VersionInfo versionInfo3 = new VersionInfo(0, 1, 0, "BETA");
        this.runtimeVersion = versionInfo3;
    }

    public void reset() {
    }

    public VersionInfo versionOf(ControllerType controllerType) {
        switch (controllerType) {
            case CONTROLLER_JAVA:
                return this.javaControllerVersion;
            case CONTROLLER_NATIVE:
                return this.nativeControllerVersion;
            case RUNTIME:
                return this.runtimeVersion;
            default:
                return null;
        }
    }
}
