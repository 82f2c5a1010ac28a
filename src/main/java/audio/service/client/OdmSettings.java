/*
 * Supplies a SettingsScope whose store reads system properties. It tries several partition
 * prefixes in a fixed order and falls back to the caller's default.
 */
package audio.service.client;

import app.license.util.LicenseUtils;
import settings.SettingsScope;

public class OdmSettings extends SettingsScope
{
    public final static String[] PARTITION_PREFIXES = {"odm", "persist.odm", "ro.odm"};

    public OdmSettings(String packageName)
    {
        super(packageName, new Store()
        {
            @Override
            public String separator()
            {
                return ".";
            }

            @Override
            public String get(String prefix, String key, String defaultValue)
            {
                if (defaultValue != null && defaultValue.isEmpty()) // prevent bad usage
                    throw new IllegalArgumentException("invalid default value: the backing settings storage makes no difference between non-set and empty value");

                // The first non-empty property wins. For prefix "audio" and key "eq" it tries
                // odm.audio.eq, then persist.odm.audio.eq, then ro.odm.audio.eq.
                for (String partitionPrefix : PARTITION_PREFIXES)
                {
                    StringBuilder settingPrefixBuilder = new StringBuilder();
                    if (!partitionPrefix.isEmpty())
                    {
                        settingPrefixBuilder.append(partitionPrefix);
                        settingPrefixBuilder.append(".");
                    }
                    String value = LicenseUtils.getSystemProperty(settingPrefixBuilder.append(prefix).append(".").append(key).toString());

                    if (!value.isEmpty())
                        return value;
                }
                // Reached when every prefix gave an empty value; a null default is allowed and
                // returned as is.
                return defaultValue;
            }
        });
    }
}
