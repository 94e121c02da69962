package app.encoding;

import java.io.IOException;

/** The context used in the {@link ObjectEncoder}. */
public interface ObjectEncoderContext {

  /** Adds named boolean field to the current context. */
  ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;

  /** Adds named long field to the current context. */
  ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

  /** Adds named int field to the current context. */
  ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

  /** Adds named object field to the current context. */
  ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
