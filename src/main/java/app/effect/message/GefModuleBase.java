/*
 * Declares what an effect module bound to one ParameterEffect must provide. Callers can query
 * capabilities for each use case, switch routes, configure or tune a use case, and dump its state.
 * The constructor sets the shared context once, and subclasses read it directly.
 */
package app.effect.message;

import audio.controller.AudioController.Capabilities;
import audio.controller.AudioController.EqualizerSettings;
import audio.controller.AudioController.RawParams;
import audio.controller.AudioController.Route;
import audio.controller.AudioController.SfxSettings;
import audio.controller.AudioController.UseCase;
import audio.effect.param.ParameterEffect;
import audio.service.client.DumpSupport;

public abstract class GefModuleBase {
    /**
     * Public and not final, so code outside the constructor can still replace it.
     */
    public ParameterEffect context;

    public GefModuleBase(ParameterEffect context) {
        this.context = context;
    }

    public abstract Capabilities getModuleInfo(UseCase useCase);

    public abstract void reset();

    public abstract boolean isLibraryLoaded();

    public abstract boolean setActive(Route route);

    public abstract void configureModule(UseCase usecase, boolean enabled, RawParams rawParams, SfxSettings sfxParams, EqualizerSettings eqParams);

    @Override
    public abstract String toString();

    /**
     * paramId is the caller's parameter id, not the module's own parameter id.
     */
    public abstract void setModuleParam(UseCase usecase, int paramId, float value);

    public abstract void dump(DumpSupport.DumpWriter writer);
}
