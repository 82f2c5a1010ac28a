/*
 * Follows the boot chain under Robolectric: boot() sends a broadcast, checks that the receiver
 * started AcsStarterService with the same action, runs that intent service by hand and returns
 * whatever it started in turn. Since boot() asserts the starter on every action, the decision
 * whether to start the main service is made in AcsStarterService. One test starts
 * AudioControlService from the returned intent and uses its binder; the other checks, for several
 * startAtBoot values, which boot action leads to a start.
 */
package se.zaldarel.acs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemProperties;

import app.settings.db.VendorDeviceLoader;
import app.settings.model.AudioControlApi;
import se.zaldarel.acs.api.Usecase;

/**
 * A boot broadcast goes through the manifest's BootCompletedReceiver and AcsStarterService to
 * AudioControlService, as the property dirac.acs.startAtBoot says.
 */
@RunWith(RobolectricTestRunner.class)
public class BootChainTest {
    Application app;

    @Before
    public void setUp() {
        ShadowSystemProperties.override("odm.dirac.path", AudioControlServiceTest.ETC);
        // Reset so the service in this test builds its own device database.
        VendorDeviceLoader.INSTANCE.dbHelper = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** Delivers the broadcast and returns what the chain asked to start, or null. */
    Intent boot(String action) {
        ShadowApplication shadowApp = shadowOf(app);
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes entries off the queue, so each call sees only the services
        // started by its own broadcast.
        Intent starter = shadowApp.getNextStartedService();
        assertEquals(AcsStarterService.class.getName(), starter.getComponent().getClassName());
        assertEquals(action, starter.getAction());
        // handleIntent runs the intent service's work synchronously on the test thread.
        Robolectric.buildIntentService(AcsStarterService.class, starter).create().handleIntent();
        return shadowApp.getNextStartedService();
    }

    @Test
    public void bootCompletedStartsTheServiceThatThenServesTheBinder() throws Exception {
        Intent start = boot(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(AudioControlService.class.getName(), start.getComponent().getClassName());

        ServiceController<AudioControlService> controller =
                Robolectric.buildService(AudioControlService.class, start).create().startCommand(0, 1);
        AudioControlApi api = AudioControlApi.AudioControlStub.asInterface(controller.get().onBind(start));
        assertFalse(api.isSafeMode());
        // Three parameters match what the shipped database lists for this usecase.
        assertEquals(3, api.listParametersSafe(Usecase.INTERNAL_POWERSOUND, new Bundle()).size());
        controller.destroy();
    }

    @Test
    public void startAtBootChoosesTheBootPhase() {
        // Default 1: started on BOOT_COMPLETED only.
        assertNull(boot(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        // The override lasts for the rest of this test, so both following boot() calls run with
        // value 3.
        ShadowSystemProperties.override("odm.dirac.acs.startAtBoot", "3");
        assertNotNull(boot(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        // With 3, BOOT_COMPLETED no longer starts the service, and with 2 it does not either.
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
        ShadowSystemProperties.override("odm.dirac.acs.startAtBoot", "2");
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED));
    }
}
