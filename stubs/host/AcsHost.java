package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

import app.settings.model.AudioControlApi;
import se.zaldarel.acs.AcsStarterService;
import se.zaldarel.acs.AudioControlService;
import se.zaldarel.acs.api.Parameter;
import se.zaldarel.acs.api.Usecase;

/**
 * Stand-in for the Android host: boots the app in Robolectric as Android would (BOOT_COMPLETED to
 * the manifest's receiver, then the services it starts, then a client binding), prints what
 * dumpsys prints for the service and the parameters of one use case, and stops. Not a test; the
 * README's start command runs it. Properties given with -D whose names start with odm., persist.,
 * ro., dirac. or vendor. are set as setprop sets them on a device; -Dusecase picks the use case.
 */
@RunWith(RobolectricTestRunner.class)
public class AcsHost {
    static final String[] PREFIXES = {"odm.", "persist.", "ro.", "dirac.", "vendor."};

    @Test
    public void boot() throws Exception {
        // The interface database that ships with the program, unless a property points elsewhere.
        ShadowSystemProperties.override("odm.dirac.path", new File("src/main/vendor/etc/dirac").getAbsolutePath());
        for (String name : System.getProperties().stringPropertyNames()) {
            for (String prefix : PREFIXES) {
                if (name.startsWith(prefix)) {
                    ShadowSystemProperties.override(name, System.getProperty(name));
                }
            }
        }
        PrintWriter out = new PrintWriter(System.out, true);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // Android runs each service that was started: the starter, then the one it starts.
        Intent starter = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(AcsStarterService.class, starter).create().handleIntent();
        Intent start = shadowOf(app).getNextStartedService();
        if (start == null) {
            out.println("AudioControlService was not started at boot (dirac.acs.startAtBoot)");
            return;
        }
        ServiceController<AudioControlService> controller =
                Robolectric.buildService(AudioControlService.class, start).create().startCommand(0, 1);
        AudioControlService service = controller.get();
        AudioControlApi api = AudioControlApi.AudioControlStub.asInterface(service.onBind(start));
        shadowOf(Looper.getMainLooper()).idle();
        if (service.parameterThread.getLooper() != null) {
            shadowOf(service.parameterThread.getLooper()).idle();
            shadowOf(service.usecaseThread.getLooper()).idle();
        }

        out.println("$ dumpsys activity service " + AudioControlService.class.getName());
        service.dump(null, out, new String[0]);
        Usecase usecase = Usecase.valueOf(System.getProperty("usecase", "INTERNAL_POWERSOUND"));
        out.println();
        out.println("Parameters of " + usecase + ":");
        Bundle bundle = new Bundle();
        List<Parameter> parameters = api.listParametersSafe(usecase, bundle);
        if (parameters != null) {
            for (Parameter p : parameters) {
                out.println("  " + p.parameterId + " " + p.parameterName + " = "
                        + api.getParameterValueSafe(usecase, p.parameterId, bundle));
            }
        }
        if (bundle.containsKey("ExceptionOccured")) {
            out.println("Error: " + bundle.getString("CauseClassName") + ": " + bundle.getString("CauseMessage"));
        }
        if (!api.isSafeMode()) {
            controller.destroy();
        }
    }
}
