/*
 * Applies queued parameter changes on the handler's looper thread. A code 28 message carries a
 * (usecase, id) pair whose pending level waits in service.mPendingParameters. The handler removes
 * that level under mParameterLock and applies it under mSettingsLock, never holding both locks at
 * once.
 */
package controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import se.zaldarel.acs.AudioControlService;
import se.zaldarel.acs.api.Usecase;

public class UsecaseHandler extends Handler {
    public final AudioControlService service;
    public UsecaseHandler(AudioControlService service, Looper looper) {
        super(looper);
        this.service = service;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 28: // set parameter
                boolean forward = false;
                float level = 0.0f;
                //noinspection unchecked
                Pair<Usecase,Integer> params = (Pair<Usecase,Integer>) msg.obj;
                synchronized (service.mParameterLock) {
                    // Skips while parameterHandler still holds another code 28 message for the
                    // same pair object, leaving the pending value for that later message to apply.
                    if (!service.parameterHandler.hasMessages(28, params) && service.mPendingParameters.containsKey(params)) {
                        level = service.mPendingParameters.remove(params);
                        forward = true;
                    }
                }

                if (forward) {
                    synchronized (service.mSettingsLock) {
                        service.applyParameter(params.first, params.second, level );
                    }
                }
                break;
        }
    }

}
