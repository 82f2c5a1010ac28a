package audio.controller.proto;

import app.license.util.t;

/**
 * Common type for EmptyRequest and its Builder; adds nothing beyond t.
 */
public interface EmptyRequestOrBuilder extends
    t {
}
