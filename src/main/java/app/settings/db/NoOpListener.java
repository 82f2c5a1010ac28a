package app.settings.db;

import java.util.List;

import se.zaldarel.acs.interfacedb.Mode;
import se.zaldarel.acs.interfacedb.UsecaseParameter;
import app.settings.model.AudioControlApi;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;

/**
 * Settings store that stores nothing and has no settings to restore.
 */
public class NoOpListener implements SettingsStore {
    public NoOpListener() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean hasSettings(String filterId) {
        // Always false, since nothing is kept and no filter ever has stored settings to restore.
        return false;
    }

    @Override
    public boolean restoreSettings(String filterId, Output output, AudioControlApi j3entry) {
        return false;
    }

    @Override
    public boolean restoreParameterSettings(String filterId, List<UsecaseParameter> parameters, AudioControlApi j3entry) {
        return false;
    }

    @Override
    public void storeModes(List<Mode> modes) {

    }

    @Override
    public boolean storeSettings(String filterId, OutputSettings settings) {
        // Reports false and drops the settings. The parameter variant does the same, and
        // storeModes and cleanSettings do nothing.
        return false;
    }

    @Override
    public boolean storeParameterSettings(String filterId, List<UsecaseParameter> parameters) {
        return false;
    }

    @Override
    public void cleanSettings(String filterId) {

    }
}
