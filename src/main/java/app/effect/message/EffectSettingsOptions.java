package app.effect.message;

import app.license.util.t;

/**
 * Marker interface with no members of its own. It only extends t.
 */
public interface EffectSettingsOptions extends t {
}
