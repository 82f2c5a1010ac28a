/*
 * Declares how settings are persisted. Each output or parameter group is selected by a name
 * string, and storage or remote failures are reported as SettingsException.
 */
package app.settings.db;

import java.util.List;

import se.zaldarel.acs.interfacedb.Mode;
import se.zaldarel.acs.interfacedb.UsecaseParameter;
import app.settings.model.AudioControlApi;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;

/**
 * General interface to store and retrieve persistent settings
 */

public interface SettingsStore {
    public boolean hasSettings(String name) throws SettingsException;

    /**
     * Returns true when at least one parameter was written.
     */
    public boolean storeParameterSettings(String name, List<UsecaseParameter> parameters) throws SettingsException;

    /**
     * Returns false when nothing was restored.
     */
    public boolean restoreParameterSettings(String name, List<UsecaseParameter> parameters, AudioControlApi audioControl) throws SettingsException;

    public boolean restoreSettings(String name, Output output, AudioControlApi audioControl) throws SettingsException;

    public boolean storeSettings(String name, OutputSettings settings) throws SettingsException;

    public void cleanSettings(String name) throws SettingsException;

    /**
     * Replaces all previously stored modes with the given list.
     */
    public void storeModes(List<Mode> modes) throws SettingsException;

    public void close() throws SettingsException;

}
