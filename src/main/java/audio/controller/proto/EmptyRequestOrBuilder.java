package audio.controller.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common type for EmptyRequest and its Builder; adds nothing beyond MessageLiteOrBuilder.
 */
public interface EmptyRequestOrBuilder extends
    MessageLiteOrBuilder {
}
