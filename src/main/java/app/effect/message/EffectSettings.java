/*
 * Protobuf lite message with five repeated int32 lists and three required singular fields, parsed,
 * merged, sized and written through dynamicMethod, getSerializedSize and writeTo. Parsing accepts
 * each list element either one value per tag or as a packed length-delimited run. writeTo always
 * emits one tag per element, and getSerializedSize counts bytes in that same layout so its cached
 * size matches what writeTo writes. Lists start as a frozen shared empty list and are swapped for
 * mutable copies before an append, whether in the parser, the ensure* helpers or the builder.
 */
package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with five repeated int lists (topologyIds, deviceIds, bands, sampleRates, appTypes)
 * and three required singular fields (moduleId, paramId, enabled). dynamicMethod performs every
 * message operation.
 */
public final class EffectSettings extends GeneratedMessageLite<EffectSettings, EffectSettings.EffectSettingsBuilder>
        implements EffectSettingsOrBuilder {
    /**
     * Frozen empty instance built in the static block; GET_DEFAULT_INSTANCE returns it and
     * IS_INITIALIZED uses it as its non-null success marker.
     */
    public static final EffectSettings defaultInstance;
    /**
     * Created on the first GET_PARSER under the class lock; volatile so the unlocked check sees a
     * fully built parser.
     */
    public static volatile Parser<EffectSettings> PARSER;
    /**
     * Presence bits: 0x1 is moduleId, 0x2 is paramId, 0x4 is enabled. Parsing sets them, and the
     * has* methods, getSerializedSize and writeTo read them. Repeated fields have no bit.
     */
    public int bitField;
    /**
     * Each list starts as the shared empty IntList, which is not modifiable, so every append first
     * swaps in a mutable copy.
     */
    public Internal.IntList topologyIds = emptyIntList();
    public Internal.IntList bands = emptyIntList();
    public int moduleId;

    public Internal.IntList deviceIds = emptyIntList();
    public  Internal.IntList sampleRates = emptyIntList();
    public  Internal.IntList appTypes = emptyIntList();
    public int paramId;
    public boolean enabled;
    /**
     * Cached IS_INITIALIZED answer: -1 not yet checked, 0 a required field missing, 1 all three
     * present.
     */
    public byte memoizedIsInitialized = -1;

    public EffectSettings() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                // Freezes all five lists, so later appends on this instance go through a mutable
                // copy; the singular fields need no freezing.
                topologyIds.makeImmutable();
                deviceIds.makeImmutable();
                bands.makeImmutable();
                sampleRates.makeImmutable();
                appTypes.makeImmutable();
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EffectSettings other = (EffectSettings) arg1;
                // Each list is replaced by whatever the visitor returns for this list and other's
                // list.
                topologyIds = visitor.visitIntList(topologyIds, other.topologyIds);
                // Singular fields pass both presence flags so the visitor can choose between the
                // two values by presence.
                moduleId = visitor.visitInt(hasModuleId(), moduleId,
                        other.hasModuleId(), other.moduleId);
                deviceIds = visitor.visitIntList(deviceIds, other.deviceIds);
                bands = visitor.visitIntList(bands, other.bands);
                sampleRates = visitor.visitIntList(sampleRates, other.sampleRates);
                appTypes = visitor.visitIntList(appTypes, other.appTypes);
                paramId = visitor.visitInt(hasParamId(), paramId,
                        other.hasParamId(), other.paramId);
                enabled = visitor.visitBoolean(hasEnabled(), enabled,
                        other.hasEnabled(), other.enabled);
                // Presence bits from other are added only for MergeFromVisitor.INSTANCE. Other visitors
                // leave bitField unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                boolean done = false;
                try {
                    while (!done) {
                        // A tag is field number times 8 plus wire type, and 0 marks end of input;
                        // field 1 gives 8 as a varint and 10 as a length-delimited run.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tags 8 and 10 both feed topologyIds, so a list arrives either as one value
                            // per tag or as a packed run. Both forms append in stream order.
                            case 8: {
                                ensureTopologyIdsIsMutable();
                                topologyIds.addInt(input.readInt32());
                                break;
                            }
                            case 10: {
                                // packed values up to the pushed limit
                                int limit = input.pushLimit(input.readInt32());
                                // The list is replaced only when the run holds data, so an empty
                                // run leaves the shared initial empty list untouched.
                                if (!topologyIds.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    topologyIds =
                                            GeneratedMessageLite.mutableCopy(topologyIds);
                                }
                                // One varint per element until the run's byte count is used up;
                                // for example, a run of length 3 holding 1 and 300 yields two
                                // elements, 1 byte plus 2 bytes.
                                while (input.getBytesUntilLimit() > 0) {
                                    topologyIds.addInt(input.readInt32());
                                }
                                // Puts back the value that pushLimit returned, so reading continues
                                // past the packed run with the outer limit.
                                input.popLimit(limit);
                                break;
                            }
                            case 16: {
                                // Setting the bit makes hasModuleId true, and IS_INITIALIZED
                                // requires it. Reading 0 still counts as present.
                                bitField |= 0x00000001;
                                moduleId = input.readInt32();
                                break;
                            }
                            // Fields 3 to 6 follow the topologyIds pattern: tag 8n appends one
                            // value, and tag 8n+2 reads a packed run (24 and 26 here).
                            case 24: {
                                ensureDeviceIdsIsMutable();
                                deviceIds.addInt(input.readInt32());
                                break;
                            }
                            case 26: {
                                // Same packed-run steps as tag 10, for deviceIds: copy only if
                                // frozen and the run is non-empty, read to the limit, then restore
                                // the outer limit.
                                int limit = input.pushLimit(input.readInt32());
                                if (!deviceIds.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    deviceIds =
                                            GeneratedMessageLite.mutableCopy(deviceIds);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    deviceIds.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 32: {
                                ensureBandsIsMutable();
                                bands.addInt(input.readInt32());
                                break;
                            }
                            case 34: {
                                // Packed run for bands, handled as tag 10 is.
                                int limit = input.pushLimit(input.readInt32());
                                if (!bands.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    bands = GeneratedMessageLite.mutableCopy(bands);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    bands.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 40: {
                                ensureSampleRatesIsMutable();
                                sampleRates.addInt(input.readInt32());
                                break;
                            }
                            case 42: {
                                // Packed run for sampleRates, handled as tag 10 is.
                                int limit = input.pushLimit(input.readInt32());
                                if (!sampleRates.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    sampleRates =
                                            GeneratedMessageLite.mutableCopy(sampleRates);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    sampleRates.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 48: {
                                ensureAppTypesIsMutable();
                                appTypes.addInt(input.readInt32());
                                break;
                            }
                            case 50: {
                                // Packed run for appTypes, handled as tag 10 is.
                                int limit = input.pushLimit(input.readInt32());
                                if (!appTypes.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    appTypes =
                                            GeneratedMessageLite.mutableCopy(appTypes);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    appTypes.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 56: {
                                // Tag 56 is field 7 as a varint; bit 0x2 is the one hasParamId and
                                // IS_INITIALIZED check.
                                bitField |= 0x00000002;
                                paramId = input.readInt32();
                                break;
                            }
                            case 64: {
                                bitField |= 0x00000004;
                                // readBool treats any nonzero varint as true.
                                enabled = input.readBool();
                                break;
                            }
                            // Any tag not listed goes to parseUnknownField(tag, input). A false result stops
                            // parsing at that tag.
                            default: {
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both failures leave as a RuntimeException wrapping InvalidProtocolBufferException. Fields merged
                    // before the failure stay in this instance.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                // The merge happened in place on this instance; the returned defaultInstance is
                // not the parsed result.
                return defaultInstance;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (EffectSettings.class) {
                        // Checked again inside the lock so two threads racing past the first check
                        // still create one parser.
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<EffectSettings>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
            case NEW_MUTABLE_INSTANCE: {
                // Fresh instance with shared empty lists and no presence bits, for the library to
                // fill.
                return new EffectSettings();
            }
            case NEW_BUILDER: {
                return new EffectSettingsBuilder();
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return defaultInstance;
                if (isInitialized == 0) return null;

                // arg0 says whether the computed answer may be cached in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0);
                // Required fields are checked in the order moduleId, paramId, enabled, and the
                // first missing one returns null; for example, moduleId and enabled set without
                // paramId gives null and, when memoizing, stores 0.
                if (!hasModuleId()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasParamId()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasEnabled()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                // A non-null result means initialized; defaultInstance serves only as that marker.
                return defaultInstance;
            }
        }
        // Reached for any MethodToInvoke constant without a case above.
        throw new UnsupportedOperationException();
    }


    /**
     * Field numbers 1 to 8 match the parser's tags through tag = field number × 8 + wire type.
     */
    public static final int TOPOLOGY_IDS_FIELD_NUMBER = 1;
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the size. -1 means not yet computed.
        if (memoizedSerializedSize != -1) return memoizedSerializedSize;
        int size = 0;
        {
            // Lists are sized unpacked, as varint bytes from computeUInt32SizeNoTag plus one tag
            // byte each and no length prefix; for example, topologyIds {1, 300} gives 1+2 data
            // bytes plus 2 tag bytes, 5 in all.
            int dataSize = 0;

            for (int i = 0; i < topologyIds.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(topologyIds.getInt(i));
            }
            size += dataSize;
            // Each element is written with its own tag. Tags 8 through 48 are below 128 and take
            // one byte each, so three topology ids add 3 tag bytes plus the size of each value.
            size += topologyIds.size() * 1;
        }
        // moduleId is counted only when bit 0x1 is set, using the uint32 size that writeUInt32 in
        // writeTo produces; moduleId 5 adds 2 bytes.
        if ((bitField & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeUInt32Size(MODULE_ID_FIELD_NUMBER, moduleId);
        }
        {
            // deviceIds, bands, sampleRates and appTypes below use the same tag-per-element sizing
            // as topologyIds.
            int dataSize = 0;

            for (int i = 0; i < deviceIds.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(deviceIds.getInt(i));
            }
            size += dataSize;
            size += deviceIds.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < bands.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(bands.getInt(i));
            }
            size += dataSize;
            size += bands.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < sampleRates.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(sampleRates.getInt(i));
            }
            size += dataSize;
            size += sampleRates.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < appTypes.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(appTypes.getInt(i));
            }
            size += dataSize;
            size += appTypes.size() * 1;
        }

        if ((bitField & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeUInt32Size(PARAM_ID_FIELD_NUMBER, paramId);
        }
        // A bool always takes one value byte, so a present enabled adds 2 bytes.
        if ((bitField & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeBoolSize(ENABLED_FIELD_NUMBER, enabled);
        }
        // Adds the bytes held by unknownFields, which writeTo writes last.
        size += unknownFields.getSerializedSize();
        // Later calls return this stored value without walking the fields again.
        memoizedSerializedSize = size;
        return size;
    }


    /**
     * Field 4 is read as tag 32 one value at a time or tag 34 packed.
     */
    public static final int BANDS_FIELD_NUMBER = 4;
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order 1 to 8, each list element under its own tag and never
        // packed, so the byte count equals getSerializedSize.
        for (int i = 0; i < topologyIds.size(); i++) {
            // writeUInt32 encodes a negative int as a 5-byte varint, and readInt32 in the parser
            // reads those 5 bytes back to the same int.
            output.writeUInt32(TOPOLOGY_IDS_FIELD_NUMBER, topologyIds.getInt(i));
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            output.writeUInt32(MODULE_ID_FIELD_NUMBER, moduleId);
        }
        for (int i = 0; i < deviceIds.size(); i++) {
            output.writeUInt32(DEVICE_IDS_FIELD_NUMBER, deviceIds.getInt(i));
        }
        for (int i = 0; i < bands.size(); i++) {
            output.writeUInt32(BANDS_FIELD_NUMBER, bands.getInt(i));
        }
        for (int i = 0; i < sampleRates.size(); i++) {
            output.writeUInt32(SAMPLE_RATES_FIELD_NUMBER, sampleRates.getInt(i));
        }
        for (int i = 0; i < appTypes.size(); i++) {
            output.writeUInt32(APP_TYPES_FIELD_NUMBER, appTypes.getInt(i));
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.writeUInt32(PARAM_ID_FIELD_NUMBER, paramId);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.writeBool(ENABLED_FIELD_NUMBER, enabled);
        }
        // Unknown fields kept from parsing are written after field 8.
        unknownFields.writeTo(output);
    }


    /**
     * Replaces topologyIds with a mutable copy when it is frozen, so the append that follows never
     * goes to a frozen list.
     */
    private void ensureTopologyIdsIsMutable() {
        if (!topologyIds.isModifiable()) {
            topologyIds = GeneratedMessageLite.mutableCopy(topologyIds);
        }
    }
    public static final int MODULE_ID_FIELD_NUMBER = 2;

    /**
     * True only when bit 0x1 was set by parsing, setModuleId or a MergeFromVisitor visit; a
     * moduleId of 0 can be present.
     */
    public boolean hasModuleId() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    /**
     * Same as ensureTopologyIdsIsMutable, for deviceIds; the other ensure* helpers do the same for
     * their own lists.
     */
    private void ensureDeviceIdsIsMutable() {
        if (!deviceIds.isModifiable()) {
            deviceIds = GeneratedMessageLite.mutableCopy(deviceIds);
        }
    }
    private  static final int DEVICE_IDS_FIELD_NUMBER = 3;

    private void ensureSampleRatesIsMutable() {
        if (!sampleRates.isModifiable()) {
            sampleRates = GeneratedMessageLite.mutableCopy(sampleRates);
        }
    }
    private static final int SAMPLE_RATES_FIELD_NUMBER = 5;

    private void ensureAppTypesIsMutable() {
        if (!appTypes.isModifiable()) {
            appTypes = GeneratedMessageLite.mutableCopy(appTypes);
        }
    }

    private static final int APP_TYPES_FIELD_NUMBER = 6;
    private void ensureBandsIsMutable() {
        if (!bands.isModifiable()) {
            bands = GeneratedMessageLite.mutableCopy(bands);
        }
    }

    /**
     * Field 7 is read as tag 56.
     */
    private static final int PARAM_ID_FIELD_NUMBER = 7;


    public boolean hasParamId() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    /**
     * Field 8 is read as tag 64.
     */
    public static final int ENABLED_FIELD_NUMBER = 8;



    public boolean hasEnabled() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    static {
        // Built and frozen at class load, before newBuilder or the builder constructor can read
        // it.
        defaultInstance = new EffectSettings();
        defaultInstance.makeImmutable();
    }

    public static EffectSettingsBuilder newBuilder() {
      // The builder wraps the frozen default; its first setter copies before changing anything.
      return defaultInstance.toBuilder();
    }

    public static final class EffectSettingsBuilder extends GeneratedMessageLite.Builder<EffectSettings, EffectSettingsBuilder>
            implements EffectSettingsOrBuilder {
        public EffectSettingsBuilder() {
            super(defaultInstance);
        }

        public EffectSettingsBuilder setModuleId(int value) {
            // Runs before the write so a message already built from this builder is not changed.
            copyOnWrite();
            // Bit 1 is 0x1, the moduleId presence bit read by hasModuleId, getSerializedSize and
            // writeTo.
            instance.bitField |= 1;
            instance.moduleId = value;
            return this;
        }

        public EffectSettingsBuilder setParamId(int value) {
            copyOnWrite();
            // Bit 2 is 0x2, the paramId presence bit.
            instance.bitField |= 2;
            instance.paramId = value;
            return this;
        }

        public EffectSettingsBuilder setEnabled(boolean value) {
            copyOnWrite();
            // Bit 4 is 0x4, the enabled presence bit.
            instance.bitField |= 4;
            instance.enabled = value;
            return this;
        }

        public EffectSettingsBuilder addTopologyIds(int value) {
            copyOnWrite();
            // Even after copyOnWrite the list can be the shared empty list or frozen by
            // makeImmutable, so it is copied before the append.
            if (!instance.topologyIds.isModifiable()) {
                instance.topologyIds = GeneratedMessageLite.mutableCopy(instance.topologyIds);
            }
            instance.topologyIds.addInt(value);
            return this;
        }

        public EffectSettingsBuilder addDeviceIds(int value) {
            copyOnWrite();
            if (!instance.deviceIds.isModifiable()) {
                instance.deviceIds = GeneratedMessageLite.mutableCopy(instance.deviceIds);
            }
            instance.deviceIds.addInt(value);
            return this;
        }

        public EffectSettingsBuilder addSampleRates(int value) {
            copyOnWrite();
            if (!instance.sampleRates.isModifiable()) {
                instance.sampleRates = GeneratedMessageLite.mutableCopy(instance.sampleRates);
            }
            instance.sampleRates.addInt(value);
            return this;
        }

        public EffectSettingsBuilder addAppTypes(int value) {
            copyOnWrite();
            if (!instance.appTypes.isModifiable()) {
                instance.appTypes = GeneratedMessageLite.mutableCopy(instance.appTypes);
            }
            instance.appTypes.addInt(value);
            return this;
        }
    }
}
