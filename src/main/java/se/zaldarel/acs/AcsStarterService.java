/*
 * Runs on a worker thread for a boot broadcast action and decides, from the stored startAtBoot
 * setting, whether to start AudioControlService.
 */
package se.zaldarel.acs;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import audio.service.client.OdmSettings;

public class AcsStarterService extends IntentService {

    public AcsStarterService() {
        super("AcsStarterService");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {

                // A missing setting defaults to 1, which starts the service after a normal boot.
                int startAtBoot = new OdmSettings("dirac").subScope("acs").getInt("startAtBoot", 1);

                final Intent startAcsIntent = new Intent(this, AudioControlService.class);

                // Values 0 and 1 start the service on full boot and 3 starts it on locked boot; a
                // value of 2, for example, starts it on neither, and any other action is ignored.
                if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    if (startAtBoot == 1 || startAtBoot == 0) {
                        startService(startAcsIntent);
                    }
                } else if (action.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)) {
                    if (startAtBoot == 3) {
                        startService(startAcsIntent);
                    }
                }
                return;
            }
        }
    }
}
