package settings;

import audio.service.client.Configuration.ConfigReader;

/**
 * Scope for settings
 */
public class SettingsScope {
    public interface Store {

    }

    public final String key;
    public final Store store;

    public final boolean getBoolean(String name, boolean dflt) {
        // The store must be a ConfigReader, otherwise this cast throws ClassCastException.
        String value = ((ConfigReader)store).getValue(key, name, null);
        if (value == null)
            return dflt;
        // A missing value yields dflt; any text other than "true", ignoring case, gives false.
        return Boolean.parseBoolean(value);
    }

    public final int getInt(String name, int dflt) {

        String value = ((ConfigReader)store).getValue(key, name, null);
        if (value == null)
            return dflt;
        // Non-numeric text throws NumberFormatException instead of falling back to dflt.
        return Integer.parseInt(value);

    }

    public SettingsScope(String key, Store store) {
        this.key = key;
        this.store = store;
    }


    /**
     * Appends a dot-separated segment, for example key "acs" with subkey "eq" gives "acs.eq".
     */
    public final SettingsScope subScope(String subkey) {
       StringBuilder keyBuilder = new StringBuilder(this.key);
       ((ConfigReader)store).ensureLoaded();
       keyBuilder.append(".").append(subkey);
       return new SettingsScope(keyBuilder.toString(), store);
    }

}
