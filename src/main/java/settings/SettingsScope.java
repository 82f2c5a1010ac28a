/*
 * Pairs a key prefix with a Store and reads each value by passing that key as the lookup prefix.
 */
package settings;

/**
 * Scope for settings
 */
public class SettingsScope {
    public interface Store {
        String separator();

        String get(String prefix, String key, String dflt);

        default void ensureLoaded() {
        }
    }

    public final String key;
    public final Store store;

    public final boolean getBoolean(String name, boolean dflt) {
        String value = store.get(key, name, null);
        if (value == null)
            return dflt;
        // Only "true", ignoring case, gives true; any other stored text gives false rather than
        // the default.
        return Boolean.parseBoolean(value);
    }

    public final int getInt(String name, int dflt) {

        String value = store.get(key, name, null);
        if (value == null)
            return dflt;
        // Non-numeric stored text throws NumberFormatException instead of returning the default.
        return Integer.parseInt(value);

    }

    public final String getOption(String name, String dflt) {
        return store.get(key, name, dflt);
    }

    public SettingsScope(String key, Store store) {
        this.key = key;
        this.store = store;
    }


    /**
     * Appends a dot and the subkey, so scope "acs" with subkey "ctrl" gives "acs.ctrl"; the
     * store's ensureLoaded runs first.
     */
    public final SettingsScope subScope(String subkey) {
       StringBuilder keyBuilder = new StringBuilder(this.key);
       store.ensureLoaded();
       keyBuilder.append(".").append(subkey);
       return new SettingsScope(keyBuilder.toString(), store);
    }

}
