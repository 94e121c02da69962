package app.encoding;

/**
 * A {@link DataEncoder} for a structured Java object consisting of named fields.
 */
public interface ObjectEncoder<T> extends DataEncoder<T, ObjectEncoderContext> {}
