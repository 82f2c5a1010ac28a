/*
 * Checked exception carrying a message for settings storage failures.
 */
package app.settings.db;

public class SettingsException extends Exception {
    public SettingsException(String message) {
        super(message);
    }
}
