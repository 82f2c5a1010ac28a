package audio.controller.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common type for IntTriple and its Builder; adds nothing beyond MessageLiteOrBuilder.
 */
public interface IntTripleOrBuilder extends
    MessageLiteOrBuilder {
}
