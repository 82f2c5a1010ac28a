/*
 * Forwards either boot-completed broadcast to AcsStarterService, which checks the setting on its
 * own worker thread.
 */
package se.zaldarel.acs;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class BootCompletedReceiver extends BroadcastReceiver {
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                Intent acsStarterServiceIntent = new Intent(context, AcsStarterService.class);
                // The action is copied because AcsStarterService branches on it; without it, that
                // service would do nothing.
                acsStarterServiceIntent.setAction(intent.getAction());
                // Other actions start nothing.
                if (action.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)
                        || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    context.startService(acsStarterServiceIntent);
                }
            }
        }
    }
}
