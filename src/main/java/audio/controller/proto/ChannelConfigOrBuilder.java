package audio.controller.proto;

import app.license.util.t;

/**
 * Common type for ChannelConfig and its Builder; adds nothing beyond t.
 */
public interface ChannelConfigOrBuilder extends
    t {
}
