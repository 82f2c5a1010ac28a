/*
 * Owns the currently loaded AudioController and translates the service's API enums into the
 * controller's own. setController swaps the instance, and setOutput, start and setParameter
 * forward to whatever is loaded at call time. setOutput and start copy the field into a local
 * first and throw NoControllerException when it is null. dump writes the selected controller's
 * name and then the controller's own dump.
 */
package controller;

import android.content.Context;
import android.util.Log;

import app.license.util.LicenseUtils;
import audio.controller.AudioController;
import audio.service.client.DumpSupport;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.Usecase;
import settings.SettingsScope;

public class ControllerManager implements DumpSupport {
    /**
     * Null until a controller has been loaded through setController.
     */
    public AudioController controller;
    public final Context context;

    public ControllerManager(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "Controller Manager";
    }

    @Override
    public void dump(DumpSupport.DumpWriter out) {

        AudioController controller = this.controller;
        out.writer.print("Selected controller: ");
        // Prints NONE rather than failing when nothing is loaded.
        if (controller == null) {
            out.writer.print("NONE");
            out.writer.println();
        } else {
            out.print(controller);
            out.writer.println();
            out.writer.println();
            this.controller.dump(out);
        }

    }

    public static class NoControllerException extends RuntimeException {
        public NoControllerException() {
            super("controller not available");
        }
    }

    /**
     * Maps each listed Usecase to the controller usecase of the same name; any other value throws
     * IllegalArgumentException, and a null argument throws NullPointerException from the switch.
     */
    public static AudioController.UseCase toControllerUsecase(Usecase usecase) {
        switch (usecase) {
            case INTERNAL_POWERSOUND:
                return AudioController.UseCase.INTERNAL_POWERSOUND;
            case INTERNAL_POWERSOUND_GAME:
                return AudioController.UseCase.INTERNAL_POWERSOUND_GAME;
            case INTERNAL_PANORAMA:
                return AudioController.UseCase.INTERNAL_PANORAMA;
            case EXTERNAL_HEADSET:
                return AudioController.UseCase.EXTERNAL_HEADSET;
            case EXTERNAL_HEADSET_GAME:
                return AudioController.UseCase.EXTERNAL_HEADSET_GAME;
            case EXTERNAL_MRC:
                return AudioController.UseCase.EXTERNAL_MRC;
            case INTERNAL_CUSTOM1:
                return AudioController.UseCase.INTERNAL_CUSTOM1;
            case INTERNAL_CUSTOM2:
                return AudioController.UseCase.INTERNAL_CUSTOM2;
            case INTERNAL_CUSTOM3:
                return AudioController.UseCase.INTERNAL_CUSTOM3;
            case INTERNAL_CUSTOM4:
                return AudioController.UseCase.INTERNAL_CUSTOM4;
            case INTERNAL_CUSTOM5:
                return AudioController.UseCase.INTERNAL_CUSTOM5;
            default:
                throw new IllegalArgumentException("unsupported value: " + usecase);
        }
    }

    public void setOutput(Output output) {

        AudioController controller = this.controller;
        if (controller == null) {
            throw new NoControllerException();
        }
        AudioController.Route route;
        // INTERNAL and EXTERNAL map to the routes of the same name; anything else throws before
        // setRoute is reached.
        switch (output) {
            case INTERNAL: {
                route = AudioController.Route.INTERNAL;
            }
            break;
            case EXTERNAL: {
                route = AudioController.Route.EXTERNAL;
            }
            break;
            default: {
                throw new IllegalArgumentException("unsupported value: " + output);
            }
        }

        controller.setRoute(route);
    }

    /**
     * Precondition: a controller must be loaded, since the field is dereferenced directly.
     */
    public void setParameter(Usecase usecase, int id, float level) {
       controller.setLevel(toControllerUsecase(usecase),id,level);
    }

    public void start(Usecase usecase, boolean enable, AudioController.RawParams filterSettings, AudioController.SfxSettings sfxSettings, AudioController.EqualizerSettings eqSettings) {
        AudioController controller = this.controller;
        if (controller == null) {
            throw new NoControllerException();
        }
        // The usecase is translated first, so an unsupported usecase fails before configure is
        // called; the three settings objects are passed as given.
        controller.configure(toControllerUsecase(usecase), enable, filterSettings, sfxSettings, eqSettings);
    }


    public void setController(String name, SettingsScope controllerStore) {
        // load the new controller before closing the old one

        AudioController controller = null;
        try {
            // If creation throws, the old controller stays in place and open.
            controller = LicenseUtils.createController(name, context, controllerStore);
            Log.i("se.zaldarel.acs", "Controller \"" + controller + "\" initialized");
        } catch(RuntimeException rte) {

            // Non-null only when the failure came after creation, such as from the log call; that
            // new controller is closed before the exception is rethrown.
            if (controller != null) {
                controller.close();
            }
            throw rte;
        }

        // The old controller is closed only after the new one exists, so a failed load never
        // leaves the manager without a controller.
        AudioController prev = this.controller;
        if (prev != null) {
            prev.close();
        }

        this.controller = controller;

    }





}
