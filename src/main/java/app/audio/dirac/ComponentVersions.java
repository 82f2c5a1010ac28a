package app.audio.dirac;

import audio.controller.ControllerMeta;

public final class ComponentVersions extends ControllerMeta {
    public VersionInfo firstVersion;
    public VersionInfo secondVersion;
    public VersionInfo thirdVersion;

    public ComponentVersions() {
        VersionInfo versionInfo = new VersionInfo(0, 1, 0, "BETA");
        this.firstVersion = versionInfo;
        VersionInfo versionInfo2 = new VersionInfo(0, 1, 0, "BETA");
        this.secondVersion = versionInfo2;
        VersionInfo versionInfo3 = new VersionInfo(0, 1, 0, "BETA");
        this.thirdVersion = versionInfo3;
    }

    public void reset() {
    }

    public VersionInfo versionOf(ControllerType controllerType) {
        switch (controllerType) {
            case CONTROLLER_JAVA:
                return this.firstVersion;
            case CONTROLLER_NATIVE:
                return this.secondVersion;
            case RUNTIME:
                return this.thirdVersion;
            default:
                return null;
        }
    }
}
