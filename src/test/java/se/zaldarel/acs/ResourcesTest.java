package se.zaldarel.acs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesComeFromTheManifestAndResTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("se.zaldarel.acs", context.getPackageName());
        assertEquals("Audio Control Service", context.getText(R.string.app_name).toString());
        assertEquals("Audio Control Service", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
    }
}
