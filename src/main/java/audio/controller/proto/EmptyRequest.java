/*
 * Protobuf-lite message with no declared fields. EffectRpcClient sends it as the body of
 * argument-less commands and parses setGain replies with it to check that they are well formed.
 * dynamicMethod reports it as always initialized, gives the merge visitor nothing to visit, and
 * stores every parsed field in unknownFields. Serialization writes back exactly those unknown
 * fields, so a new instance encodes to zero bytes.
 */
package audio.controller.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * Message with no fields of its own. Its output is only what unknownFields writes.
 */
public final class EmptyRequest extends
  GeneratedMessageLite<EmptyRequest, EmptyRequest.Builder> implements
  EmptyRequestOrBuilder {
  public static final EmptyRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new EmptyRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case IS_INITIALIZED: { // no required fields
        // With no required fields every instance counts as initialized, so no cached flag is
        // needed.
        return DEFAULT_INSTANCE;
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        EmptyRequest other = (EmptyRequest) arg1;
        // There are no declared fields, so the visitor is never called.
        return this;
      }
      case MERGE_FROM_STREAM: { // skip everything in the stream
        boolean done = false;
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          while (!done) {
            int t = input.readTag();
            switch (t) {
              case 0:
                done = true;
                break;
              default: {
                // Every nonzero tag goes to parseUnknownField(t, input). Reading stops at tag 0 or when that call
                // returns false.
                if (!parseUnknownField(t, input)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse failures leave as RuntimeException wrapping InvalidProtocolBufferException.
          throw new RuntimeException(e);
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
        }
        // Parsed data stays in this instance's unknownFields; the returned value is only a result
        // marker.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation; PARSER is volatile so other threads see the finished
        // parser.
        if (PARSER == null) {
          synchronized (EmptyRequest.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Writes nothing on its own; an empty unknownFields gives zero bytes.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    // The size is only the unknownFields part, cached in memoizedSerializedSize once computed.
    size = 0;
    size += unknownFields.getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * A Builder has no setters, so build() yields a message with no content that encodes to zero
   * bytes.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<EmptyRequest, Builder> implements
      EmptyRequestOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static volatile Parser<EmptyRequest> PARSER;

}
