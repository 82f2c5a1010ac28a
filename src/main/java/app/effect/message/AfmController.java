package app.effect.message;

import android.util.Pair;
import app.license.util.BooleanField;
import app.license.util.ByteString;
import app.license.util.FloatList;
import app.license.util.LicenseUtils;
import app.license.util.ListField;
import app.license.util.MessageHelper;
import app.text.format.util.MessageBuilder;
import audio.controller.AudioController;
import audio.effect.param.ParameterEffect;
import audio.service.client.DumpSupport;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes each request as a message and sends it through the effect held in context. After reset
 * clears context, setActive reports success and the setters do nothing.
 */
public class AfmController extends GefModuleBase {
    /**
     * Sends the four flags and the config path once. A trailing slash on location makes no
     * difference: "/a" and "/a/" both give "/a/diracmobile.config".
     */
    public AfmController(ParameterEffect afmManager, ParameterEffect gef, boolean virtSpeaker, boolean softClip, boolean softClipControl, boolean loudness, String location) {
        super(gef);
        String configName = location.endsWith("/") ? MessageBuilder.create(location).append("diracmobile.config").toString() : MessageBuilder.create(location).append("/diracmobile.config").toString();
        FlagsStringMessage.Builder builder = FlagsStringMessage.defaultInstance.newBuilder();
        // Every write to builder.instance is preceded by ensureMutable. Keep that pairing when
        // adding fields.
        builder.ensureMutable();
        FlagsStringMessage flagsStringMessage = (FlagsStringMessage) builder.instance;
        flagsStringMessage.bitField0 |= 1;
        flagsStringMessage.firstFlag = virtSpeaker;
        builder.ensureMutable();
        FlagsStringMessage flagsStringMessage2 = (FlagsStringMessage) builder.instance;
        flagsStringMessage2.bitField0 |= 2;
        flagsStringMessage2.secondFlag = softClip;
        builder.ensureMutable();
        FlagsStringMessage flagsStringMessage3 = (FlagsStringMessage) builder.instance;
        flagsStringMessage3.bitField0 |= 4;
        flagsStringMessage3.thirdFlag = softClipControl;
        builder.ensureMutable();
        FlagsStringMessage flagsStringMessage4 = (FlagsStringMessage) builder.instance;
        flagsStringMessage4.bitField0 |= 8;
        flagsStringMessage4.fourthFlag = loudness;
        builder.ensureMutable();
        FlagsStringMessage.setLabel((FlagsStringMessage) builder.instance, configName);
        byte[] sendMessageToAfm = LicenseUtils.sendMessageToAfm(gef, ProtoEnumF.VALUE.value, builder.build().toByteArray());
        ByteBuffer.wrap(sendMessageToAfm).order(ByteOrder.nativeOrder()).getInt();
    }

    @Override
    public AudioController.Capabilities getCapability(AudioController.UseCase useCase) {
        int gefValue = LicenseUtils.toGefValue(useCase);
        String str = "AFM getOemLicense - Usecase = " + gefValue;
        UsecaseRequest.UsecaseRequestBuilder usecaseRequestBuilder = UsecaseRequest.defaultInstance.newBuilder();
        usecaseRequestBuilder.ensureMutable();
        UsecaseRequest usecaseRequest = (UsecaseRequest) usecaseRequestBuilder.instance;
        usecaseRequest.bitField0 |= 1;
        usecaseRequest.usecase_ = gefValue;
        usecaseRequestBuilder.ensureMutable();
        UsecaseRequest usecaseRequest2 = (UsecaseRequest) usecaseRequestBuilder.instance;
        usecaseRequest2.bitField0 |= 2;
        // Mode is always 0 here but is still marked present, so it is written and the request
        // passes its required-field check.
        usecaseRequest2.mode_ = 0;
        byte[] sendMessageToAfm = LicenseUtils.sendMessageToAfm(this.context, 65, usecaseRequestBuilder.build().toByteArray());
        // The reply is read as one native-order int. For example, 7 yields capabilities (true,
        // true), and 6 yields null because bit 0 is clear.
        int i = ByteBuffer.wrap(sendMessageToAfm).order(ByteOrder.nativeOrder()).getInt();
        int i2 = i >> 9;
        // bit 0 decides whether capabilities are returned, bits 1 and 2 are the capability flags
        Pair pair = new Pair(new Boolean[]{Boolean.valueOf((i & 1) == 1), Boolean.valueOf((i & 2) == 2), Boolean.valueOf((i & 4) == 4)}, Integer.valueOf(i2));
        if (((Boolean[]) pair.first)[0].booleanValue()) {
            return new AudioController.Capabilities(((Boolean[]) pair.first)[1].booleanValue(), ((Boolean[]) pair.first)[2].booleanValue());
        }
        return null;
    }

    @Override
    public boolean isLibraryLoaded() {
        Status.Builder builder = Status.DEFAULT_INSTANCE.newBuilder();
        builder.ensureMutable();
        Status status = (Status) builder.instance;
        status.bitField |= 1;
        status.level = 0;
        byte[] sendMessageToAfm = LicenseUtils.sendMessageToAfm(this.context, TempUnit.VALUE.value, builder.build().toByteArray());
        // Only a reply of exactly 1 counts as loaded.
        return ByteBuffer.wrap(sendMessageToAfm).order(ByteOrder.nativeOrder()).getInt() == 1;
    }

    @Override
    public boolean setActive(AudioController.Route route) {
        // With no effect to talk to, the call reports success without sending anything.
        if (this.context == null) {
            return true;
        }
        // Route ordinal 0 maps to 1 and ordinal 1 maps to 2. Any other route throws before
        // anything is sent.
        int i = route.ordinal();
        int i2 = 1;
        if (i != 0) {
            if (i == 1) {
                i2 = 2;
            } else {
                throw new IllegalArgumentException("unsupported value: " + route);
            }
        }
        RouteRequest.RouteRequestBuilder routeRequestBuilder = RouteRequest.defaultInstance.newBuilder();
        routeRequestBuilder.ensureMutable();
        RouteRequest routeRequest = (RouteRequest) routeRequestBuilder.instance;
        routeRequest.bitField0 |= 1;
        routeRequest.route = i2;
        byte[] sendMessageToAfm = LicenseUtils.sendMessageToAfm(this.context, HumidityUnit.VALUE.value, routeRequestBuilder.build().toByteArray());
        // Here 0 means success, unlike isLibraryLoaded, where 1 does.
        return ByteBuffer.wrap(sendMessageToAfm).order(ByteOrder.nativeOrder()).getInt() == 0;
    }

    @Override
    public void setModuleParam(AudioController.UseCase useCase, int i, float f) {
        ParamCommand paramCommand;
        ParameterEffect parameterEffect = this.context;
        // Once reset has released the effect, this does nothing and sends nothing.
        if (parameterEffect != null) {
            int gefValue = LicenseUtils.toGefValue(useCase);
            String str = "AFM setParameter - Usecase = " + gefValue;
            paramCommand = ParamCommand.VALUE;
            paramCommand.getNumber();
            SetModuleParamRequest.Builder builder = SetModuleParamRequest.defaultInstance.newBuilder();
            builder.ensureMutable();
            SetModuleParamRequest setModuleParamRequest = (SetModuleParamRequest) builder.instance;
            setModuleParamRequest.bitField0 |= 1;
            setModuleParamRequest.usecase = gefValue;
            builder.ensureMutable();
            SetModuleParamRequest setModuleParamRequest2 = (SetModuleParamRequest) builder.instance;
            setModuleParamRequest2.bitField0 |= 2;
            setModuleParamRequest2.paramId = i;
            builder.ensureMutable();
            SetModuleParamRequest setModuleParamRequest3 = (SetModuleParamRequest) builder.instance;
            setModuleParamRequest3.bitField0 |= 4;
            setModuleParamRequest3.value = f;
            LicenseUtils.sendMessageToAfm(parameterEffect, paramCommand.getNumber(), builder.build().toByteArray());
        }
    }

    @Override
    public void configureModule(AudioController.UseCase useCase, boolean visibility, AudioController.RawParams rawParams, AudioController.SfxSettings sfxParams, AudioController.EqualizerSettings eqParams) {
        BoolBytesMessage reading;
        if (rawParams != null && rawParams.data != null) {
            String str = "AFM updateUsecase - filterData size = " + rawParams.data.length;
        }
        ParameterEffect parameterEffect = this.context;
        if (parameterEffect != null) {
            int gefValue = LicenseUtils.toGefValue(useCase);
            // Each of the three optional parts is attached only when its argument is non-null. A
            // part that is absent leaves its presence bit clear and is not sent.
            if (rawParams == null) {
                reading = null;
            } else {
                BoolBytesMessage.Builder builder = BoolBytesMessage.defaultInstance.newBuilder();
                boolean z = rawParams.enabled;
                builder.ensureMutable();
                BoolBytesMessage boolBytesMessage = (BoolBytesMessage) builder.instance;
                boolBytesMessage.presenceBits |= 1;
                boolBytesMessage.enabled = z;
                byte[] bArr = rawParams.data;
                // rawParams.data must be non-null whenever rawParams is, and the whole array is
                // sent.
                ByteString copyFrom = ByteString.copyFrom(bArr, 0, bArr.length);
                builder.ensureMutable();
                BoolBytesMessage.setPayload((BoolBytesMessage) builder.instance, copyFrom);
                reading = builder.build();
            }
            EnabledState enabledState = null;
            if (sfxParams != null) {
                EnabledState.EnabledStateBuilder builder2 = EnabledState.defaultInstance.newBuilder();
                boolean z2 = sfxParams.enabled;
                builder2.ensureMutable();
                EnabledState enabledState2 = (EnabledState) builder2.instance;
                enabledState2.bitField0 |= 1;
                enabledState2.enabled_ = z2;
                enabledState = builder2.build();
            }
            Reading reading2 = null;
            if (eqParams != null) {
                Reading.Builder builder3 = Reading.DEFAULT_INSTANCE.newBuilder();
                boolean z3 = eqParams.enabled;
                builder3.ensureMutable();
                Reading reading3 = (Reading) builder3.instance;
                reading3.bitField |= 1;
                reading3.enabled = z3;
                // Bands are appended in order, so band i ends up at position i in the list.
                for (float f : eqParams.bands) {
                    builder3.ensureMutable();
                    Reading reading4 = (Reading) builder3.instance;
                    ListField.ListFieldBuilder listFieldBuilder = reading4.values;
                    // an immutable list is copied before it is appended to
                    if (!((BooleanField) listFieldBuilder).isMutable) {
                        reading4.values = MessageHelper.mutableCopy(listFieldBuilder);
                    }
                    FloatList floatList = (FloatList) reading4.values;
                    // Inserting at the current size appends to the end.
                    floatList.insertFloat(floatList.size, f);
                }
                reading2 = builder3.build();
            }
            String str2 = "AFM updateUsecase - Usecase = " + gefValue;
            UsecaseUpdate.UsecaseUpdateBuilder usecaseUpdateBuilder = UsecaseUpdate.defaultInstance.newBuilder();
            usecaseUpdateBuilder.ensureMutable();
            UsecaseUpdate usecaseUpdate = (UsecaseUpdate) usecaseUpdateBuilder.instance;
            usecaseUpdate.bitField0 |= 1;
            usecaseUpdate.usecase_ = gefValue;
            usecaseUpdateBuilder.ensureMutable();
            UsecaseUpdate usecaseUpdate2 = (UsecaseUpdate) usecaseUpdateBuilder.instance;
            usecaseUpdate2.bitField0 |= 2;
            usecaseUpdate2.visible_ = visibility;
            if (reading != null) {
                usecaseUpdateBuilder.ensureMutable();
                UsecaseUpdate.setFilter((UsecaseUpdate) usecaseUpdateBuilder.instance, reading);
            }
            if (enabledState != null) {
                usecaseUpdateBuilder.ensureMutable();
                UsecaseUpdate.setEnabledState((UsecaseUpdate) usecaseUpdateBuilder.instance, enabledState);
            }
            if (reading2 != null) {
                usecaseUpdateBuilder.ensureMutable();
                UsecaseUpdate.setGains((UsecaseUpdate) usecaseUpdateBuilder.instance, reading2);
            }
            LicenseUtils.sendMessageToAfm(parameterEffect, 258, usecaseUpdateBuilder.build().toByteArray());
        }
    }

    @Override
    public void dump(DumpSupport.DumpWriter writer) {
    }

    @Override
    public void reset() {
        // Disables, then releases, then clears context. Later calls see null and either skip their
        // work or return early.
        ParameterEffect parameterEffect = this.context;
        if (parameterEffect != null) {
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
