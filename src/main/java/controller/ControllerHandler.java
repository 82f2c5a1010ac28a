/*
 * Runs service requests on the given looper's thread, with one message code per operation. Each
 * case casts msg.obj to the type its sender put there and works under service.mSettingsLock, so it
 * does not interleave with other code holding that lock; unknown codes are ignored.
 */
package controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import audio.controller.AudioController;
import se.zaldarel.acs.AudioControlService;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;

public class ControllerHandler extends Handler {
    public final AudioControlService service;

    public ControllerHandler(AudioControlService service, Looper looper) {
        super(looper);
        this.service = service;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 29: { // set usecase
                // msg.obj must be a Pair of OutputSettings and RawParams, or the cast throws
                // ClassCastException.
                Pair<OutputSettings, AudioController.RawParams> instruction = (Pair<OutputSettings, AudioController.RawParams>) msg.obj;
                synchronized (service.mSettingsLock) {
                    service.updateUsecase(instruction.first, instruction.second);
                }
            }
            break;
            case 30: { // output change
                Output output = (Output) msg.obj;
                synchronized (service.mSettingsLock) {
                    // disable Dirac while no usecase has been configured
                    if (service.mExternalSettings == null && service.mInternalSettings == null && service.mDiracEnabled) {
                        service.setDiracEnabled(false);
                    }
                    // Routing is skipped while the controller is inactive, but the Dirac check
                    // above still runs.
                    if (service.mControllerActive) {
                        try {
                            service.controllerManager.setOutput(output);
                        } catch (RuntimeException rte) {
                            // With ignore_error unset or 0 the exception propagates out of the
                            // handler; any other value puts the service into safe mode instead.
                            if (service.acsConfig.getInt("ignore_error", 0) == 0) {
                                throw rte;
                            }
                            service.enterSafeMode(rte);
                        }
                    }
                }
            }
            break;
            case 31: { // usecase update
                synchronized (service.mSettingsLock) {
                    AudioControlService.UsecaseUpdate update = (AudioControlService.UsecaseUpdate) msg.obj;
                    // The enable flag is always passed as true here.
                    service.controllerManager.start(update.usecase, true, update.filterSettings, update.sfxSettings, update.eqSettings);
                }
            }
            break;
        }
    }
}
