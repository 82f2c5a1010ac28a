package se.zaldarel.acs.files;

import android.text.TextUtils;
import android.util.Log;

import audio.service.client.OdmSettings;
import settings.SettingsScope;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * This class will select the file to use when there's more than one candidate to actually use
 */
public final class FileSelector {

    /**
     * Read once at class load from the "dirac" settings and may be null. When it is non-empty, it
     * overrides every search path passed to selectFile.
     */
    public static final String basePath;
    static {
        SettingsScope config = new OdmSettings("dirac");
        SettingsScope.Store reader = config.store;
        String key = config.key;
        basePath = reader.get(key, "path", null);
    }

    /**
     * Select the file to use
     * @param file Name of the file, will be treated as a relative path
     * @param paths The paths in which to try to find the file when no explicit file path is set. Not needed when the file is supposed to be on path.
     * @return The actual file to use
     * @throws FileNotFoundException No file could be found
     */
    public static File selectFile(final String file, final String... paths) throws FileNotFoundException {

        // With a base path configured, only that directory is tried. The paths argument is
        // ignored, and a miss throws at once instead of falling through.
        if(!TextUtils.isEmpty(basePath)) {
            if(file.contains("../")) {
                Log.e("se.zaldarel.acs", "FileSelector found file containing illegal filename (../) " + file);
                throw new FileNotFoundException();
            }

            final File result = new File(basePath, file);
            if(result.exists()) {
                return result;

            } else {
                Log.e("se.zaldarel.acs", "FileSelector didn't find file " + file);
                throw new FileNotFoundException();
            }
        }

        // Paths are tried in the given order and the first existing match wins. An empty paths
        // array goes straight to the final throw.
        for(String path : paths) {

            // One path containing "../" ends the whole search, even if a later path would have
            // matched.
            if(path.contains("../")) {
                Log.e("se.zaldarel.acs", "FileSelector found path containing illegal chars (../) " + path);
                throw new FileNotFoundException();
            }

            final File result = new File(path, file);
            if(result.exists()) {
                return result;
            }
        }

        Log.e("se.zaldarel.acs", "FileSelector didn't find file " + file);
        throw new FileNotFoundException();
    }
}
