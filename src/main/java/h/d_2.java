package h;

import java.nio.charset.Charset;
import java.util.Arrays;

/** An immutable sequence of bytes. */
public class d_2 {
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  /** Longest prefix, in bytes, that {@link #toString()} shows. */
  private static final int TO_STRING_MAX = 64;

  /** The bytes; not copied, so the caller must not change them. May be null in a subclass. */
  final byte[] c;

  /** The hash code, or 0 if not yet computed. */
  transient int d;

  /** The UTF-8 text of the bytes, or null if not yet decoded. */
  transient String e;

  /** Wraps {@code data} without copying it. */
  public d_2(byte[] data) {
    this.c = data;
  }

  /** Returns the bytes decoded as UTF-8. */
  public String a() {
    String result = e;
    // Decoding is idempotent, so a racing thread at worst decodes twice.
    return result != null ? result : (e = new String(c, UTF_8));
  }

  /** Returns the bytes as lowercase hex, two digits a byte. */
  public String d() {
    // Two hex digits per byte: 3 bytes give 6 chars.
    char[] result = new char[c.length * 2];
    int index = 0;
    for (byte b : c) {
      // The & 0xf drops sign bits the shift carries in, so byte -1 gives "ff".
      result[index++] = HEX_DIGITS[(b >> 4) & 0xf];
      result[index++] = HEX_DIGITS[b & 0xf];
    }
    return new String(result);
  }

  /** Returns the number of bytes. */
  public int c() {
    return c.length;
  }

  /** Returns a copy of the bytes. */
  public byte[] b() {
    // A clone, so callers cannot change the bytes this shares.
    return c.clone();
  }

  /** Returns the byte at {@code pos}. */
  public byte a(int pos) {
    return c[pos];
  }

  /**
   * Returns the bytes from {@code beginIndex} inclusive to {@code endIndex} exclusive, or this
   * byte string itself when that range is the whole.
   */
  public d_2 a(int beginIndex, int endIndex) {
    if (beginIndex < 0) {
      throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);
    }
    if (endIndex > c.length) {
      throw new IllegalArgumentException("endIndex > length(" + c.length + "): " + endIndex);
    }
    if (endIndex < beginIndex) {
      throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < " + beginIndex);
    }
    // The whole range returns this without a copy. An empty range (begin == end) gives a new empty
    // byte string.
    if (beginIndex == 0 && endIndex == c.length) {
      return this;
    }
    return new d_2(Arrays.copyOfRange(c, beginIndex, endIndex));
  }

  /**
   * Returns true if the {@code byteCount} bytes of this from {@code offset} equal those of
   * {@code other} from {@code otherOffset}; false if either range is out of bounds.
   */
  public boolean a(int offset, d_2 other, int otherOffset, int byteCount) {
    // The roles are swapped, so the bounds of both arrays are checked by the byte-array overload.
    return other.a(otherOffset, this.c, offset, byteCount);
  }

  /**
   * Returns true if the {@code byteCount} bytes of this from {@code offset} equal those of
   * {@code other} from {@code otherOffset}; false if either range is out of bounds.
   */
  public boolean a(int offset, byte[] other, int otherOffset, int byteCount) {
    // Subtracting byteCount from the lengths keeps offset + byteCount from overflowing.
    return offset >= 0 && offset <= c.length - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount
        && p.a(c, offset, other, otherOffset, byteCount);
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof d_2)) {
      return false;
    }
    d_2 that = (d_2) o;
    // Lengths are compared first, so unequal sizes are rejected before any byte is read. Any d_2
    // with the same bytes is equal.
    return that.c() == c.length && that.a(0, c, 0, c.length);
  }

  @Override public int hashCode() {
    // A zero means not yet computed, so a hash that is truly zero is recomputed on every call.
    int result = d;
    return result != 0 ? result : (d = Arrays.hashCode(c));
  }

  /** Returns the size and the hex of at most the first 64 bytes, marking a cut with "...". */
  @Override public String toString() {
    int size = c();
    if (size <= TO_STRING_MAX) {
      return "[size=" + size + " hex=" + d() + "]";
    }
    // Over 64 bytes, only the first 64 are shown: a 100-byte string shows 128 hex digits then
    // "...".
    return "[size=" + size + " hex=" + a(0, TO_STRING_MAX).d() + "...]";
  }
}
