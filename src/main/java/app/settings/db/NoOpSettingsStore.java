/*
 * Implements SettingsStore without storing anything: each has, restore and store method returns
 * false, and close, storeModes and cleanSettings do nothing. Callers therefore find no saved
 * settings and see every save as not done.
 */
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
public class NoOpSettingsStore implements SettingsStore {
    public NoOpSettingsStore() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean hasSettings(String name) {
        // Always false, since nothing is kept and so nothing is stored to restore.
        return false;
    }

    @Override
    public boolean restoreSettings(String name, Output output, AudioControlApi audioControl) {
        // Returns false because there are never any stored settings, so the output and audio
        // control are left as they are.
        return false;
    }

    @Override
    public boolean restoreParameterSettings(String name, List<UsecaseParameter> parameters, AudioControlApi audioControl) {
        return false;
    }

    @Override
    public void storeModes(List<Mode> modes) {

    }

    @Override
    public boolean storeSettings(String name, OutputSettings settings) {
        // Returns false so the caller sees that the settings were not kept.
        return false;
    }

    @Override
    public boolean storeParameterSettings(String name, List<UsecaseParameter> parameters) {
        return false;
    }

    @Override
    public void cleanSettings(String name) {

    }
}
