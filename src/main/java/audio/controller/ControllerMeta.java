/*
 * Holds descriptive metadata types for controllers: a major.minor.patch version with an optional
 * suffix, and a controller-kind enum whose text form is its label.
 */
package audio.controller;

public abstract class ControllerMeta {
    static public final class VersionInfo {
        final public int major;
        final public int minor;
        final public int patch;
        final public String suffix;

        public VersionInfo(int major, int minor, int patch, String suffix) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
            this.suffix = suffix;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(major);
            sb.append('.');
            sb.append(minor);
            sb.append('.');
            sb.append(patch);
            // suffix must not be null. For example, 2, 1, 0 with suffix "rc" gives "2.1.0 (rc)",
            // and with an empty suffix just "2.1.0".
            if (!suffix.isEmpty()) {
                sb.append(" (");
                sb.append(suffix);
                sb.append(')');
            }
            return sb.toString();
        }
    }

    public enum ControllerType {
        CONTROLLER_JAVA("Java controller"),
        CONTROLLER_NATIVE("Native controller"),
        RUNTIME("Audio run-time");

        /**
         * Public and not final, so assigning it changes what toString() returns for that constant
         * everywhere.
         */
        public String label;

        ControllerType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
