/*
 * Holds one VersionInfo per controller component, namely the Java controller, the native
 * controller and the runtime. All three are built from the same arguments (0, 1, 0, "BETA").
 * versionOf picks the matching field by ControllerType and returns null for any other type, which
 * the dump in MtkControllerModule prints per component.
 */
package app.audio.dirac;

import audio.controller.ControllerMeta;

public final class ComponentVersions extends ControllerMeta {
    public VersionInfo javaControllerVersion;
    public VersionInfo nativeControllerVersion;
    public VersionInfo runtimeVersion;

    public ComponentVersions() {
        this.javaControllerVersion = new VersionInfo(0, 1, 0, "BETA");
        this.nativeControllerVersion = new VersionInfo(0, 1, 0, "BETA");
        this.runtimeVersion = new VersionInfo(0, 1, 0, "BETA");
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
