package app.encoding;

/** A {@link DataEncoder} for single value (unnamed). */
public interface ValueEncoder<T> extends DataEncoder<T, ValueEncoderContext> {}
