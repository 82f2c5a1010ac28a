/*
 * Chooses and builds a backend module for an audio effect from capability bits, then forwards each
 * AudioController call to it. With the wrapper bit set it builds MtkControllerModule and opens no
 * effect here. Otherwise it opens and enables a parameter effect. On the primary UUID it asks
 * whether the effect is loaded and, if so, picks one of two module classes from a version reply.
 * In every other case it requires a runtime-loaded reply before building AfmController, and it
 * releases the effect and throws when that check fails.
 */
package se.zaldarel.controller.gef;

import app.license.util.LicenseUtils;

import android.content.Context;
import android.util.Log;

import settings.SettingsScope;
import audio.controller.AudioController;
import app.effect.message.AfmController;
import app.effect.message.GefControllerModule;
import app.effect.message.GefModuleBase;
import app.effect.message.GefModuleController;
import app.effect.message.IntParamMessage;
import app.effect.message.EffectId;
import app.effect.message.GefLoadedCommand;
import app.effect.message.AfmLoadedCommand;
import app.effect.message.Status;
import app.effect.message.GefVersionCommand;
import app.audio.dirac.MtkControllerModule;
import audio.effect.param.ParameterEffect;
import audio.service.client.DumpSupport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class Controller extends AudioController
{
  public static final UUID primaryUuid  = UUID.fromString("3799D6D1-22C5-43C3-B3EC-D664CF8D2F0D");
  public static final UUID alternateUuid   = UUID.fromString("743539F8-1076-451F-8395-84ACFAB0FAC7");

  /**
   * Assigned exactly once on each constructor path that returns normally, and used by every method
   * below.
   */
  public GefModuleBase effectImpl;

  public Controller(Context context, SettingsScope settings, int capSet, String integrationId)
  {
    // bit 0x200 selects the alternate effect UUID, bit 0x400 the wrapper module
    boolean usePrimaryUuid = (capSet & 0x0200) == 0;
    boolean useWrapperModule = (capSet & 0x0400) != 0;

    // These three bits and bit 0x100 only matter on the AfmController path.
    boolean enable32BitsSupport = (capSet & 0x08) != 0;
    boolean enable20Channels = (capSet & 0x10) != 0;
    boolean keepConnected = (capSet & 0x20) != 0;

    // This check comes before any effect is opened, so with 0x400 set the UUID bit and the feature
    // bits are ignored; for example, capSet 0x418 still takes this branch.
    if (useWrapperModule)
    {
      effectImpl = new MtkControllerModule(context,settings,null);
      return;
    }

    // The effect is enabled before any query is sent to it.
    ParameterEffect gef = new ParameterEffect(usePrimaryUuid ? primaryUuid : alternateUuid, 0, 0);
    gef.setEnabled(true);
    // Only the primary effect is asked whether it is loaded. The alternate UUID goes straight to
    // the runtime check.
    if (usePrimaryUuid)
    {
      IntParamMessage flagRequest = IntParamMessage.newBuilder()
              .setValue(0)
              .build();
      // Replies start with a native-order int; 1 means success
      byte[] flagReply = LicenseUtils.sendMessageToGef(gef, GefLoadedCommand.VALUE.value, flagRequest.toByteArray());
      ByteBuffer flagBuffer = ByteBuffer.wrap(flagReply).order(ByteOrder.nativeOrder());
      // Any other reply falls through to the runtime check on the same effect.
      if (flagBuffer.getInt() == 1)
      {
        // Defaults to false when the setting is absent.
        boolean oplusSyss = settings.getBoolean("oplus.syss", false);
        EffectId interfaceRequest = EffectId.newBuilder()
                .setId(0)
                .build();
        byte[] interfaceReply = LicenseUtils.sendMessageToGef(gef, GefVersionCommand.VALUE.value, interfaceRequest.toByteArray());
        ByteBuffer interfaceBuffer = ByteBuffer.wrap(interfaceReply).order(ByteOrder.nativeOrder());
        // A reply of 2 selects the second module interface.
        if (interfaceBuffer.getInt() == 2) {
          this.effectImpl = new GefModuleController(settings, gef, oplusSyss);
        } else {
          this.effectImpl = new GefControllerModule(settings, gef, oplusSyss);
        }
        return;
      }
    }

    // Reached for the alternate UUID, or when the primary effect did not report loaded.
    Status runtimeRequest = Status.newBuilder()
            .setLevel(0)
            .build();
    byte[] runtimeReply = LicenseUtils.sendMessageToAfm(gef, AfmLoadedCommand.VALUE.value, runtimeRequest.toByteArray());
    ByteBuffer runtimeBuffer = ByteBuffer.wrap(runtimeReply).order(ByteOrder.nativeOrder());
    if (runtimeBuffer.getInt() != 1)
    {
      Log.e("se.zaldarel.gef", "This integration can not process! Runtime and/or runtime wrapper could not be loaded");
      gef.release(); // the effect enabled above is not kept
      throw new RuntimeException("This integration can not process! Runtime and/or runtime wrapper could not be loaded");
    }
    // Bit 0x100 is passed as the fifth argument, next to the other feature bits decoded above.
    this.effectImpl = new AfmController(null, gef,
            enable32BitsSupport, enable20Channels,
            (capSet & 0x100) != 0, keepConnected,
            integrationId);
  }

  @Override
  public synchronized Capabilities getCapability(UseCase usecase)
  {
    // Whatever the module returns, including null, goes to the caller unchanged.
    return this.effectImpl.getModuleInfo(usecase);
  }

  @Override
  public synchronized void setLevel(UseCase usecase, int paramId, float level)
  {
    this.effectImpl.setModuleParam(usecase, paramId, level);
  }

  @Override
  public synchronized void configure(UseCase usecase, boolean enabled, RawParams rawParams, SfxSettings sfxSettings, EqualizerSettings eqSettings)
  {
    this.effectImpl.configureModule(usecase, enabled, rawParams, sfxSettings, eqSettings);
  }

  @Override
  public synchronized boolean isActive()
  {
    return this.effectImpl.isLibraryLoaded();
  }

  @Override
  public synchronized boolean setRoute(Route route)
  {
    return this.effectImpl.setActive(route);
  }

  @Override
  public void dumpExtra(DumpSupport.DumpWriter dumpWriter)
  {
    // Not synchronized, unlike the other forwarding methods, so it can run while another call
    // holds the lock.
    effectImpl.dump(dumpWriter);
  }

  @Override
  public synchronized void close()
  {
    // Only the module is reset. effectImpl stays assigned, so later calls still reach the same
    // module.
    this.effectImpl.reset();
  }

  public String toString()
  {
    return this.effectImpl.toString();
  }
}
