/*
 * Defines the contract for an audio effect controller: for each use case it reports capabilities,
 * accepts levels and a full configuration of raw, SFX and equalizer settings, and it can switch
 * route and be closed. Settings arrive as small holders with final fields, and the equalizer
 * holder accepts exactly seven bands. dump() asks getCapability about every use case, keeps those
 * with a non-null answer and pads their names to one column, then hands off to dumpExtra for
 * subclass output.
 */
package audio.controller;

import audio.service.client.DumpSupport;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AudioController implements AutoCloseable, DumpSupport {
    @SuppressWarnings("WeakerAccess")
    public static class RawParams {
        public final boolean enabled;
        public final byte[] data;

        public RawParams(boolean enabled, byte[] data) {
            this.enabled = enabled;
            this.data = data;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class SfxSettings {
        public final boolean enabled;


        public SfxSettings(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return "SFX";
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class EqualizerSettings {
        public final boolean enabled;
        public final float[] bands;

        public EqualizerSettings(boolean enabled, float[] bands) {
            // Exactly seven bands are accepted, and a null array fails with NullPointerException
            // before this check. The array is stored as given, not copied, so later writes by the
            // caller show through.
            if (7 != bands.length)
                throw new IllegalArgumentException("numbers of band must be 7");
            this.enabled = enabled;
            this.bands = bands;
        }

        @Override
        public String toString() {
            return "EQ";
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class Capabilities {
        final public boolean sfxEnabled;
        final public boolean eqEnabled;

        public Capabilities(boolean sfxEnabled, boolean eqEnabled) {
            this.sfxEnabled = sfxEnabled;
            this.eqEnabled = eqEnabled;
        }

        @Override
        public String toString() {
            List<String> items = new ArrayList<>(2);
            if (sfxEnabled)
                items.add("SFX");
            if (eqEnabled)
                items.add("EQ");

            // With both flags set this gives "{ SFX, EQ }", with one flag "{ SFX }" or "{ EQ }",
            // and with neither "{ }".
            return items.isEmpty() ? "{ }" : new StringBuilder("{ ").append(TextUtils.join(", ", items)).append(" }").toString();
        }
    }

    public enum Route {
        INTERNAL, EXTERNAL
    }

    public static class UnsupportedUsecaseException extends RuntimeException {
        public UnsupportedUsecaseException(AudioController.UseCase usecase) {
            super("license error: unsupported usecase '" + usecase + "'");
        }
    }

    @SuppressWarnings("WeakerAccess")
    public enum UseCase {
        INTERNAL_POWERSOUND(Route.INTERNAL, 0),
        INTERNAL_PANORAMA(Route.INTERNAL, 1),
        EXTERNAL_HEADSET(Route.EXTERNAL, 2),
        EXTERNAL_MRC(Route.EXTERNAL, 3),

        INTERNAL_CUSTOM1(Route.INTERNAL, 4),
        INTERNAL_CUSTOM2(Route.INTERNAL, 5),
        INTERNAL_CUSTOM3(Route.INTERNAL, 6),
        INTERNAL_CUSTOM4(Route.INTERNAL, 7),
        INTERNAL_CUSTOM5(Route.INTERNAL, 8),

        INTERNAL_POWERSOUND_SYSTEM_SOUND(Route.INTERNAL, 9),
        EXTERNAL_HEADSET_SYSTEM_SOUND(Route.EXTERNAL, 10),

        INTERNAL_POWERSOUND_GAME(Route.INTERNAL, 9),
        EXTERNAL_HEADSET_GAME(Route.EXTERNAL, 10);

        UseCase(Route route, int index) {
        }
    }

    /**
     * dump() treats a null result as nothing to list and leaves that use case out of the table.
     */
    abstract public Capabilities getCapability(UseCase usecase);
    abstract public void setLevel(UseCase usecase, int paramId, float level);

    abstract public void configure(UseCase usecase, boolean enabled, RawParams raw, SfxSettings sfx, EqualizerSettings equalizer);

    abstract public boolean isActive();
    abstract public boolean setRoute(Route route);
    abstract public void close();

    public final void dump(DumpWriter writer) {
        writer.writer.print("=== Controller \"");
        writer.writer.print(toString());
        writer.writer.print("\" ===");
        writer.writer.println();
        writer.writer.print("Capabilities:");
        writer.writer.println();
        // Two passes. The first keeps the use cases that have capabilities and finds the longest
        // name; the second prints each name padded to that width. For example, if
        // INTERNAL_POWERSOUND_SYSTEM_SOUND (32 characters) and EXTERNAL_HEADSET (16) are both
        // listed, EXTERNAL_HEADSET gets 16 spaces so both colons line up.
        List<Pair<UseCase, Capabilities>> capsList = new LinkedList<>();
        int usecaseLength = 0;
        for (UseCase usecase: UseCase.values()) {
            Capabilities caps = getCapability(usecase);
            if (caps != null) {
                usecaseLength = Math.max(usecaseLength, usecase.toString().length());
                capsList.add(new Pair<>(usecase, caps));
            }
        }

        for (Pair<UseCase, Capabilities> caps: capsList) {
            writer.writer.print("\t");
            writer.print(caps.first);
            writer.indent(usecaseLength - caps.first.toString().length());
            writer.writer.print(": ");
            writer.print(caps.second);
            writer.writer.println();
        }
        // Subclass output always comes after the capability table.
        dumpExtra(writer);
    }

    /**
     * Does nothing by default. dump() is final, so overriding this is the only way a subclass can
     * add lines to the dump.
     */
    public void dumpExtra(DumpWriter writer) {
    }
}
