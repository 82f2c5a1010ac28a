package audio.controller.proto;

import app.license.util.t;

/**
 * Common type for IntTriple and its Builder; adds nothing beyond t.
 */
public interface IntTripleOrBuilder extends
    t {
}
