package audio.controller.proto;

import app.license.util.g;
import app.license.util.h;
import app.license.util.j;
import app.license.util.m;
import app.license.util.p;
import app.license.util.v;
import java.io.IOException;

/**
 * Message with no fields of its own. Its output is only what b writes.
 */
public final class EmptyRequest extends
  m<EmptyRequest, EmptyRequest.Builder> implements
  EmptyRequestOrBuilder {
  public static final EmptyRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new EmptyRequest();
    DEFAULT_INSTANCE.g();
  }

  @Override
  public final Object a(
      m.j method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: { // no required fields
        // Nothing is required, so it is always complete and no result is cached.
        return DEFAULT_INSTANCE;
      }
      case 1: {
        m.k visitor = (m.k) arg0;
        EmptyRequest other = (EmptyRequest) arg1;
        // There are no fields to merge; visitor and other are never read.
        return this;
      }
      case 2: { // skip everything in the stream
        boolean done = false;
        g input = (g) arg0;
        j extensionRegistry = (j) arg1;
        try {
          while (!done) {
            int t = input.j();
            switch (t) {
              case 0:
                done = true;
                break;
              default: {
                // Every nonzero tag goes to a(t, input). Reading stops at tag 0 or when that call
                // returns false.
                if (!a(t, input)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (p e) {
          throw new RuntimeException(e);
        } catch (IOException e) {
          throw new RuntimeException(new p(e.getMessage()));
        }
        return DEFAULT_INSTANCE;
      }
      case 3: {
        return null;
      }
      case 4: {
        return new EmptyRequest();
      }
      case 5: {
        return new Builder();
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Same double-checked lazy creation as the other messages.
        if (PARSER == null) {
          synchronized (EmptyRequest.class) {
            if (PARSER == null) {
              PARSER = new m.c_2<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  @Override
  public void a(h output) throws h.c_2, p {
    b.a(output);
  }

  @Override
  public int c() {
    int size = this.c_3;
    if (size != -1) return size;

    // The size is only b's part, cached in c_3 once computed.
    size = 0;
    size += b.a();
    this.c_3 = size;
    return size;
  }

  public static final class Builder extends
      m.b_2<EmptyRequest, Builder> implements
      EmptyRequestOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static volatile v<EmptyRequest> PARSER;

}
