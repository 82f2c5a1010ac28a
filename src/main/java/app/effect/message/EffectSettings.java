package app.effect.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with five repeated int lists (gains, levels, bands, offsets, ranges) and three required
 * singular fields (sampleRate, count, enabled). The single dispatch method a performs every
 * message operation.
 */
public final class EffectSettings extends GeneratedMessageLite<EffectSettings, EffectSettings.EffectSettingsBuilder>
        implements EffectSettingsOrBuilder {
    public static final EffectSettings defaultInstance;
    public static volatile Parser<EffectSettings> PARSER;
    /**
     * Presence bits: 0x1 is sampleRate, 0x2 is count, 0x4 is enabled. Parsing sets them, and the
     * has* methods, c() and a(h) read them. Repeated fields have no bit.
     */
    public int bitField;
    public Internal.IntList gains = emptyIntList();
    public Internal.IntList bands = emptyIntList();
    public int sampleRate;

    public Internal.IntList levels = emptyIntList();
    public  Internal.IntList offsets = emptyIntList();
    public  Internal.IntList ranges = emptyIntList();
    public int count;
    public boolean enabled;
    /**
     * -1 means not yet checked, 0 means a required field was missing, 1 means all three were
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
                gains.makeImmutable();
                levels.makeImmutable();
                bands.makeImmutable();
                offsets.makeImmutable();
                ranges.makeImmutable();
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EffectSettings other = (EffectSettings) arg1;
                gains = visitor.visitIntList(gains, other.gains);
                sampleRate = visitor.visitInt(hasSampleRate(), sampleRate,
                        other.hasSampleRate(), other.sampleRate);
                levels = visitor.visitIntList(levels, other.levels);
                bands = visitor.visitIntList(bands, other.bands);
                offsets = visitor.visitIntList(offsets, other.offsets);
                ranges = visitor.visitIntList(ranges, other.ranges);
                count = visitor.visitInt(hasCount(), count,
                        other.hasCount(), other.count);
                enabled = visitor.visitBoolean(hasEnabled(), enabled,
                        other.hasEnabled(), other.enabled);
                // Presence bits from other are added only for the visitor m.i.a_4. Other visitors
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
                        // A tag is the field number times 8 plus a wire kind. Field 1 gives 8 (one
                        // value) or 10 (length-delimited run), field 2 gives 16, and field 8 gives
                        // 64. A tag of 0 ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tags 8 and 10 both feed gains, so a list arrives either as one value
                            // per tag or as a packed run. Both forms append in stream order.
                            case 8: {
                                ensureGainsIsMutable();
                                gains.addInt(input.readInt32());
                                break;
                            }
                            case 10: {
                                // packed values up to the pushed limit
                                int limit = input.pushLimit(input.readInt32());
                                // The list is replaced only when the run holds data, so an empty
                                // run leaves the shared initial list n.d untouched.
                                if (!gains.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    gains =
                                            GeneratedMessageLite.mutableCopy(gains);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    gains.addInt(input.readInt32());
                                }
                                // Puts back the value that input.b returned, so reading continues
                                // past the packed run with the outer limit.
                                input.popLimit(limit);
                                break;
                            }
                            case 16: {
                                // Setting the bit makes hasSampleRate true, and IS_INITIALIZED
                                // requires it. Reading 0 still counts as present.
                                bitField |= 0x00000001;
                                sampleRate = input.readInt32();
                                break;
                            }
                            case 24: {
                                ensureLevelsIsMutable();
                                levels.addInt(input.readInt32());
                                break;
                            }
                            case 26: {
                                int limit = input.pushLimit(input.readInt32());
                                if (!levels.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    levels =
                                            GeneratedMessageLite.mutableCopy(levels);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    levels.addInt(input.readInt32());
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
                                ensureOffsetsIsMutable();
                                offsets.addInt(input.readInt32());
                                break;
                            }
                            case 42: {
                                int limit = input.pushLimit(input.readInt32());
                                if (!offsets.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    offsets =
                                            GeneratedMessageLite.mutableCopy(offsets);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    offsets.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 48: {
                                ensureRangesIsMutable();
                                ranges.addInt(input.readInt32());
                                break;
                            }
                            case 50: {
                                int limit = input.pushLimit(input.readInt32());
                                if (!ranges.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    ranges =
                                            GeneratedMessageLite.mutableCopy(ranges);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    ranges.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 56: {
                                bitField |= 0x00000002;
                                count = input.readInt32();
                                break;
                            }
                            case 64: {
                                bitField |= 0x00000004;
                                enabled = input.readBool();
                                break;
                            }
                            // Any tag not listed goes to a(tag, input). A false result stops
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
                    // Both failure kinds leave as a RuntimeException wrapping a p. Fields merged
                    // before the failure stay in this instance.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                // Fields were merged into this instance. defaultInstance is returned only as a
                // non-null result.
                return defaultInstance;
            }
            case GET_PARSER: {
                // Checked twice around the lock with a volatile field, so concurrent callers share
                // one parser.
                if (PARSER == null) {
                    synchronized (EffectSettings.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<EffectSettings>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new EffectSettings();
            }
            case NEW_BUILDER: {
                return new EffectSettingsBuilder();
            }
            case IS_INITIALIZED: {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return defaultInstance;
                if (isInitialized == 0) return null;

                // arg0 says whether to store the answer. The result is defaultInstance when all
                // three required fields are present and null otherwise.
                boolean shouldMemoize = ((Boolean) arg0);
                if (!hasSampleRate()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
                if (!hasCount()) {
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
                return defaultInstance;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final int GAINS_FIELD_NUMBER = 1;
    @Override
    public int getSerializedSize() {
        // c_3 caches the size. -1 means not yet computed.
        if (memoizedSerializedSize != -1) return memoizedSerializedSize;
        int size = 0;
        {
            int dataSize = 0;

            for (int i = 0; i < gains.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(gains.getInt(i));
            }
            size += dataSize;
            // Each element is written with its own tag. Tags 8 through 48 are below 128 and take
            // one byte each, so three gains add 3 tag bytes plus h.d of each value.
            size += gains.size() * 1;
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeUInt32Size(SAMPLERATE_FIELD_NUMBER, sampleRate);
        }
        {
            int dataSize = 0;

            for (int i = 0; i < levels.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(levels.getInt(i));
            }
            size += dataSize;
            size += levels.size() * 1;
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
            for (int i = 0; i < offsets.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(offsets.getInt(i));
            }
            size += dataSize;
            size += offsets.size() * 1;
        }

        {
            int dataSize = 0;
            for (int i = 0; i < ranges.size(); i++) {
                dataSize += CodedOutputStream.computeUInt32SizeNoTag(ranges.getInt(i));
            }
            size += dataSize;
            size += ranges.size() * 1;
        }

        if ((bitField & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeUInt32Size(COUNT_FIELD_NUMBER, count);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeBoolSize(ENABLED_FIELD_NUMBER, enabled);
        }
        // Adds the bytes held by b, which a(h) writes last.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }


    public static final int BANDS_FIELD_NUMBER = 4;
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < gains.size(); i++) {
            output.writeUInt32(GAINS_FIELD_NUMBER, gains.getInt(i));
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            output.writeUInt32(SAMPLERATE_FIELD_NUMBER, sampleRate);
        }
        for (int i = 0; i < levels.size(); i++) {
            output.writeUInt32(LEVELS_FIELD_NUMBER, levels.getInt(i));
        }
        for (int i = 0; i < bands.size(); i++) {
            output.writeUInt32(BANDS_FIELD_NUMBER, bands.getInt(i));
        }
        for (int i = 0; i < offsets.size(); i++) {
            output.writeUInt32(OFFSETS_FIELD_NUMBER, offsets.getInt(i));
        }
        for (int i = 0; i < ranges.size(); i++) {
            output.writeUInt32(RANGES_FIELD_NUMBER, ranges.getInt(i));
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.writeUInt32(COUNT_FIELD_NUMBER, count);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.writeBool(ENABLED_FIELD_NUMBER, enabled);
        }
        unknownFields.writeTo(output);
    }


    /**
     * Replaces gains with the result of m.a when flag a is false, so the append that follows never
     * goes to a frozen list.
     */
    private void ensureGainsIsMutable() {
        if (!gains.isModifiable()) {
            gains = GeneratedMessageLite.mutableCopy(gains);
        }
    }
    public static final int SAMPLERATE_FIELD_NUMBER = 2;

    public boolean hasSampleRate() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    private void ensureLevelsIsMutable() {
        if (!levels.isModifiable()) {
            levels = GeneratedMessageLite.mutableCopy(levels);
        }
    }
    private  static final int LEVELS_FIELD_NUMBER = 3;

    private void ensureOffsetsIsMutable() {
        if (!offsets.isModifiable()) {
            offsets = GeneratedMessageLite.mutableCopy(offsets);
        }
    }
    private static final int OFFSETS_FIELD_NUMBER = 5;

    private void ensureRangesIsMutable() {
        if (!ranges.isModifiable()) {
            ranges = GeneratedMessageLite.mutableCopy(ranges);
        }
    }

    private static final int RANGES_FIELD_NUMBER = 6;
    private void ensureBandsIsMutable() {
        if (!bands.isModifiable()) {
            bands = GeneratedMessageLite.mutableCopy(bands);
        }
    }

    private static final int COUNT_FIELD_NUMBER = 7;


    public boolean hasCount() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public static final int ENABLED_FIELD_NUMBER = 8;



    public boolean hasEnabled() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    static {
        // Runs before any builder or parser is made. Both take defaultInstance, which must not be
        // null then.
        defaultInstance = new EffectSettings();
        defaultInstance.makeImmutable();
    }

    public static EffectSettingsBuilder newBuilder() {
      return defaultInstance.toBuilder();
    }

    public static final class EffectSettingsBuilder extends GeneratedMessageLite.Builder<EffectSettings, EffectSettingsBuilder>
            implements EffectSettingsOrBuilder {
        public EffectSettingsBuilder() {
            super(defaultInstance);
        }

        public EffectSettingsBuilder setModuleId(int value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.sampleRate = value;
            return this;
        }

        public EffectSettingsBuilder setSampleRate(int value) {
            copyOnWrite();
            instance.bitField |= 2;
            instance.count = value;
            return this;
        }

        public EffectSettingsBuilder setEnabled(boolean value) {
            copyOnWrite();
            instance.bitField |= 4;
            instance.enabled = value;
            return this;
        }

        public EffectSettingsBuilder addValues(int value) {
            copyOnWrite();
            if (!instance.gains.isModifiable()) {
                instance.gains = GeneratedMessageLite.mutableCopy(instance.gains);
            }
            instance.gains.addInt(value);
            return this;
        }

        public EffectSettingsBuilder addLevels(int value) {
            copyOnWrite();
            if (!instance.levels.isModifiable()) {
                instance.levels = GeneratedMessageLite.mutableCopy(instance.levels);
            }
            instance.levels.addInt(value);
            return this;
        }

        public EffectSettingsBuilder addRanges(int value) {
            copyOnWrite();
            if (!instance.offsets.isModifiable()) {
                instance.offsets = GeneratedMessageLite.mutableCopy(instance.offsets);
            }
            instance.offsets.addInt(value);
            return this;
        }

        public EffectSettingsBuilder addAppRates(int value) {
            copyOnWrite();
            if (!instance.ranges.isModifiable()) {
                instance.ranges = GeneratedMessageLite.mutableCopy(instance.ranges);
            }
            instance.ranges.addInt(value);
            return this;
        }
    }
}
