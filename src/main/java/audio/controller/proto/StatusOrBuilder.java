package audio.controller.proto;

import app.license.util.t;

/**
 * Marker interface with no members of its own; it only extends t.
 */
public interface StatusOrBuilder extends
    t {
}
