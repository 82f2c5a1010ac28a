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
                // Unchecked cast; the sender must pass exactly this pair type as msg.obj.
                Pair<OutputSettings, AudioController.RawParams> instruction = (Pair<OutputSettings, AudioController.RawParams>) msg.obj;
                // All three messages change settings under settingsLock, so they are serialised
                // with parameter updates.
                synchronized (service.settingsLock) {
                    service.updateUsecase(instruction.first, instruction.second);
                }
            }
            break;
            case 30: { // output change
                Output output = (Output) msg.obj;
                synchronized (service.settingsLock) {
                    // disable Dirac while no usecase has been configured
                    if (service.externalSettings == null && service.internalSettings == null && service.diracEnabled) {
                        service.setDiracEnabled2(false);
                    }
                    // The output is forwarded only while the controller is active.
                    if (service.controllerActive) {
                        try {
                            service.dracController.setOutput(output);
                        } catch (RuntimeException rte) {
                            // With ignore_error unset or 0 the failure propagates; any other value
                            // swallows it and enters safe mode.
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
                synchronized (service.settingsLock) {
                    AudioControlService.UsecaseUpdate msgdata = (AudioControlService.UsecaseUpdate) msg.obj;
                    // Always starts with enable set to true.
                    service.dracController.start(msgdata.usecase, true, msgdata.filterSettings, msgdata.sfxSettings, msgdata.eqSettings);
                }
            }
            break;
        }
    }
}
