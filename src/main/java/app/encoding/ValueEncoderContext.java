package app.encoding;

import java.io.IOException;

/** The context used in the {@link ValueEncoder}. */
public interface ValueEncoderContext {
  /** Adds string to the current context. */
  ValueEncoderContext add(String value) throws IOException;
  /** Adds boolean to the current context. */
  ValueEncoderContext add(boolean value) throws IOException;
}
