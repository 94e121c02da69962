package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

import stream.RecyclableBufferedInputStream;

/** Utilities for working with {@link ImageHeaderParser}s. */
public final class a_2 {
  /**
   * Returns the orientation reported by the first of the given parsers that can determine it, or
   * -1 if the orientation cannot be determined.
   *
   * @param parsers The list of parsers containing the parser that can provide orientation data for
   *     the image.
   */
  public static int a(final ArrayPool byteArrayPool, InputStream is, List parsers)
      throws IOException {
    // A null stream returns -1 without calling any parser. An empty parser list also gives -1.
    if (is == null) {
      return -1;
    }

    // Wrapped so mark and reset work, letting each parser read from the start.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark 5MB so every parser can start reading from the beginning.
    is.mark(5 * 1024 * 1024);

    int result = -1;
    int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
      try {
        int orientation = parser.getOrientation(is, byteArrayPool);
        // The first parser that finds an orientation wins; later parsers are not asked.
        if (orientation != -1) {
          result = orientation;
          break;
        }
      } finally {
        // Reset runs even if a parser throws, so the next parser and the caller start at the mark.
        // Reading past the 5MB mark limit can make reset fail.
        is.reset();
      }
    }
    return result;
  }

  /**
   * Returns the image type for the image provided by the given parsers ordered by their position in
   * the parsers list.
   *
   * @param parsers The list of parsers containing the parser that can parse the type of the image.
   */
  public static ImageHeaderParser.ImageType c(
      final ArrayPool byteArrayPool, InputStream is, List parsers)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark 5MB so every parser can start reading from the beginning.
    is.mark(5 * 1024 * 1024);

    int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
      try {
        ImageHeaderParser.ImageType type = parser.getType(is);
        // The first parser giving a known type wins; an empty list gives UNKNOWN.
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Returns the image type for the image provided by the given parsers ordered by their position in
   * the parsers list.
   *
   * @param parsers The list of parsers containing the parser that can parse the type of the image.
   */
  public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, ByteBuffer buffer)
      throws IOException {
    // The buffer is passed to every parser as is; no rewinding is done between parsers.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = parser.getType(buffer);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
