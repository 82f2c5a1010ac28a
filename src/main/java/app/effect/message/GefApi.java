package app.effect.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The API of the GEF.
 */
public interface GefApi extends MessageLiteOrBuilder {}
