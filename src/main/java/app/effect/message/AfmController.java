/*
 * Sends commands for one audio effect module as encoded protobuf messages and reads a four-byte
 * native-order integer from the start of each reply. The constructor sends the configuration once,
 * straight through the effect it is given. The other calls go through the effect held in context.
 * Use cases are turned into numbers by LicenseUtils.toGefValue, whose IllegalArgumentException is
 * caught only in getModuleInfo. reset disables and releases the effect before clearing context, so
 * a second reset does nothing.
 */
package app.effect.message;

import android.util.Pair;
import app.license.util.LicenseUtils;
import app.common.text.builder.MessageBuilder;
import audio.controller.AudioController;
import audio.controller.proto.GainRequest;
import audio.controller.proto.IntValueMessage;
import com.google.protobuf.ByteString;
import audio.effect.param.ParameterEffect;
import audio.service.client.DumpSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes each request as a message and sends it through the effect held in context. After reset
 * clears context, setActive reports success, isLibraryLoaded reports false and the setters do
 * nothing.
 */
public class AfmController extends GefModuleBase {
    public AfmController(ParameterEffect afmManager, ParameterEffect gef, boolean virtSpeaker, boolean softClip, boolean softClipControl, boolean loudness, String location) {
        super(gef);
        // The file name is joined with exactly one slash: both "a/b" and "a/b/" give "a/b/"
        // followed by the name.
        String configName = location.endsWith("/") ? MessageBuilder.start(location).append("diracmobile.config").toString() : MessageBuilder.start(location).append("/diracmobile.config").toString();
        // The four flags take the constructor's booleans in order (virtSpeaker, softClip,
        // softClipControl, loudness), and the label carries the config path.
        FlagsStringMessage.Builder builder = FlagsStringMessage.defaultInstance.newBuilder();
        builder.setFirstFlag(virtSpeaker);
        builder.setSecondFlag(softClip);
        builder.setThirdFlag(softClipControl);
        builder.setFourthFlag(loudness);
        builder.setLabel(configName);
        // This message goes to gef directly, not through context.
        byte[] reply = LicenseUtils.sendMessageToAfm(gef, ConfigCommand.VALUE.value, builder.build().toByteArray());
        ByteBuffer.wrap(reply).order(ByteOrder.nativeOrder()).getInt();
    }

    @Override
    public AudioController.Capabilities getModuleInfo(AudioController.UseCase useCase) {
        int gefValue;
        try {
            gefValue = LicenseUtils.toGefValue(useCase);
        } catch (IllegalArgumentException e) {
            return null; // a use case the AFM has no number for is not handled
        }
        String str = "AFM getOemLicense - Usecase = " + gefValue;
        // Mode is set even though it is zero. UsecaseRequest is initialized only when both usecase
        // and mode are present, and protobuf build() throws on an uninitialized message.
        UsecaseRequest.UsecaseRequestBuilder usecaseRequestBuilder = UsecaseRequest.defaultInstance.newBuilder();
        usecaseRequestBuilder.setUsecase(gefValue);
        usecaseRequestBuilder.setMode(0);
        byte[] sendMessageToAfm = LicenseUtils.sendMessageToAfm(this.context, 65, usecaseRequestBuilder.build().toByteArray());
        // A reply shorter than four bytes makes getInt throw BufferUnderflowException.
        int i = ByteBuffer.wrap(sendMessageToAfm).order(ByteOrder.nativeOrder()).getInt();
        int i2 = i >> 9;
        // bit 0 decides whether capabilities are returned, bits 1 and 2 are the capability flags
        Pair pair = new Pair(new Boolean[]{Boolean.valueOf((i & 1) == 1), Boolean.valueOf((i & 2) == 2), Boolean.valueOf((i & 4) == 4)}, Integer.valueOf(i2));
        // For example, a reply of 7 (binary 111) gives Capabilities(true, true) and a reply of 5
        // gives Capabilities(false, true). A reply of 6 has bit 0 clear, so null is returned.
        if (((Boolean[]) pair.first)[0].booleanValue()) {
            return new AudioController.Capabilities(((Boolean[]) pair.first)[1].booleanValue(), ((Boolean[]) pair.first)[2].booleanValue());
        }
        return null;
    }

    @Override
    public boolean isLibraryLoaded() {
        // Once reset has released the effect, the library counts as not loaded.
        if (this.context == null) {
            return false;
        }
        Status.Builder builder = Status.DEFAULT_INSTANCE.newBuilder();
        builder.setLevel(0);
        byte[] reply = LicenseUtils.sendMessageToAfm(this.context, AfmLoadedCommand.VALUE.value, builder.build().toByteArray());
        // Only a reply of exactly 1 counts as loaded; 0, 2 or any other value gives false.
        return ByteBuffer.wrap(reply).order(ByteOrder.nativeOrder()).getInt() == 1;
    }

    @Override
    public boolean setActive(AudioController.Route route) {
        if (this.context == null) {
            return true;
        }
        // Only the first two Route constants are accepted: ordinal 0 is sent as 1 and ordinal 1 as
        // 2. Any later constant throws before a message is built.
        int ordinal = route.ordinal();
        int routeValue = 1;
        if (ordinal != 0) {
            if (ordinal == 1) {
                routeValue = 2;
            } else {
                throw new IllegalArgumentException("unsupported value: " + route);
            }
        }
        IntValueMessage.Builder routeRequestBuilder = IntValueMessage.newBuilder();
        routeRequestBuilder.setValue(routeValue);
        byte[] reply = LicenseUtils.sendMessageToAfm(this.context, AfmRouteCommand.VALUE.value, routeRequestBuilder.build().toByteArray());
        // Success here is a reply of 0, while in isLibraryLoaded a reply of 1 means yes.
        return ByteBuffer.wrap(reply).order(ByteOrder.nativeOrder()).getInt() == 0;
    }

    @Override
    public void setModuleParam(AudioController.UseCase useCase, int paramId, float value) {
        // Context is read once into a local, so the null check and the send use the same
        // reference.
        ParameterEffect parameterEffect = this.context;
        if (parameterEffect != null) {
            // Unlike in getModuleInfo, a use case with no number throws IllegalArgumentException
            // to the caller here.
            int gefValue = LicenseUtils.toGefValue(useCase);
            GainRequest.Builder builder = GainRequest.newBuilder();
            // The use-case number goes in the channel field, paramId in band and value in gain.
            builder.setChannel(gefValue);
            builder.setBand(paramId);
            builder.setGain(value);
            LicenseUtils.sendMessageToAfm(parameterEffect, AfmSetParameterCommand.VALUE.getNumber(), builder.build().toByteArray());
        }
    }

    @Override
    public void configureModule(AudioController.UseCase useCase, boolean enabled, AudioController.RawParams rawParams, AudioController.SfxSettings sfxParams, AudioController.EqualizerSettings eqParams) {
        BoolBytesMessage filter;
        ParameterEffect parameterEffect = this.context;
        if (parameterEffect != null) {
            int gefValue = LicenseUtils.toGefValue(useCase);
            // Each of the three parameter groups is optional. A null group leaves its field unset
            // in the update, because the builder's setters reject null.
            if (rawParams == null) {
                filter = null;
            } else {
                BoolBytesMessage.Builder builder = BoolBytesMessage.defaultInstance.newBuilder();
                builder.setEnabled(rawParams.enabled);
                // ByteString.copyFrom copies the whole array, so later changes to rawParams.data
                // do not alter the message.
                builder.setPayload(ByteString.copyFrom(rawParams.data, 0, rawParams.data.length));
                filter = builder.build();
            }
            EnabledState enabledState = null;
            if (sfxParams != null) {
                EnabledState.EnabledStateBuilder stateBuilder = EnabledState.defaultInstance.newBuilder();
                stateBuilder.setEnabled(sfxParams.enabled);
                enabledState = stateBuilder.build();
            }
            Reading gains = null;
            if (eqParams != null) {
                Reading.Builder gainsBuilder = Reading.DEFAULT_INSTANCE.newBuilder();
                gainsBuilder.setEnabled(eqParams.enabled);
                // Band gains are appended in array order, and an empty array gives a Reading with
                // no values.
                for (float f : eqParams.bands) {
                    gainsBuilder.addValues(f);
                }
                gains = gainsBuilder.build();
            }
            UsecaseUpdate.UsecaseUpdateBuilder usecaseUpdateBuilder = UsecaseUpdate.defaultInstance.newBuilder();
            usecaseUpdateBuilder.setUsecase(gefValue);
            // Use case and visible are both required for UsecaseUpdate to be initialized, so they
            // are set before build() on every path.
            usecaseUpdateBuilder.setVisible(enabled);
            if (filter != null) {
                usecaseUpdateBuilder.setFilter(filter);
            }
            if (enabledState != null) {
                usecaseUpdateBuilder.setEnabledState(enabledState);
            }
            if (gains != null) {
                usecaseUpdateBuilder.setGains(gains);
            }
            LicenseUtils.sendMessageToAfm(parameterEffect, 258, usecaseUpdateBuilder.build().toByteArray());
        }
    }

    @Override
    public void dump(DumpSupport.DumpWriter writer) {
    }

    @Override
    public void reset() {
        ParameterEffect parameterEffect = this.context;
        if (parameterEffect != null) {
            // The effect is disabled before it is released. Context is cleared last so that later
            // calls see null.
            parameterEffect.setEnabled(false);
            this.context.release();
            this.context = null;
        }
    }

    @Override
    public String toString() {
        return "Afm Controller Module";
    }
}
