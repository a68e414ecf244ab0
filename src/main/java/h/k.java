package h;

import java.util.Arrays;

/**
 * A {@link d_2} whose bytes stay in the arrays of the segments of an {@link a_2} instead of being
 * copied into one flat array.
 */
public final class k extends d_2 {
  /** The backing array of each segment. */
  public final transient byte[][] f;

  /**
   * Entry {@code i} is the exclusive end position in this byte string of segment {@code i}, and
   * entry {@code f.length + i} is the start position of segment {@code i} in its array in
   * {@link #f}.
   */
  public final transient int[] g;

  /**
   * Shares the first {@code byteCount} bytes of {@code buffer}'s segments. The segment arrays are
   * not copied, so later writes to them would show through in this byte string.
   */
  public k(a_2 buffer, int byteCount) {
    // The segment arrays are shared rather than copied, so no byte is moved here; both passes
    // below walk the same segments from buffer.a.
    super(null);

    p.a(buffer.b_4, 0L, byteCount);

    // Count the segments that hold the requested bytes.
    int offset = 0;
    int segmentCount = 0;
    for (i s = buffer.a; offset < byteCount; s = s.f) {
      // Every counted segment must add at least one byte, so the end positions in g rise strictly,
      // which the binary search in b(int) relies on.
      if (s.c == s.b) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += s.c - s.b;
      segmentCount++;
    }
    // g holds two halves of segmentCount entries each: end positions first, then start positions
    // in the arrays.
    this.f = new byte[segmentCount][];
    this.g = new int[segmentCount * 2];

    offset = 0;
    int segmentIndex = 0;
    for (i s = buffer.a; offset < byteCount; s = s.f) {
      f[segmentIndex] = s.a;
      offset += s.c - s.b;
      // The last segment may hold more bytes than requested.
      if (offset > byteCount) {
        offset = byteCount;
      }
      g[segmentIndex] = offset;
      g[f.length + segmentIndex] = s.b;
      s.d = true;
      segmentIndex++;
    }
  }

  @Override public String a() {
    return f().a();
  }

  /** Returns the index of the segment that holds the byte at {@code pos}. */
  public final int b(int pos) {
    // Only the end positions are searched, and for pos + 1 because ends are exclusive. With ends
    // [8, 10], pos 7 finds 8 at index 0, and pos 8 misses 9 and gets insertion point 1.
    int index = Arrays.binarySearch(g, 0, f.length, pos + 1);
    return index >= 0 ? index : ~index;
  }

  @Override public String d() {
    return f().d();
  }

  /**
   * Assumes at least one segment.
   */
  @Override public int c() {
    // The last segment's end position is the size of the whole.
    return g[f.length - 1];
  }

  public byte[] e() {
    byte[] result = new byte[g[f.length - 1]];
    int segmentCount = f.length;
    int pos = 0;
    for (int s = 0; s < segmentCount; s++) {
      int segmentStart = g[segmentCount + s]; // The start of this segment in its array.
      int limit = g[s];                      // The end of this segment in the byte string.
      // limit - pos is this segment's byte count, and pos is where it lands in result.
      System.arraycopy(f[s], segmentStart, result, pos, limit - pos);
      pos = limit;
    }
    return result;
  }

  public final d_2 f() {
    return new d_2(e());
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof d_2) {
      d_2 that = (d_2) o;
      if (that.c() == c() && a(0, that, 0, c())) {
        return true;
      }
      return false;
    }
    return false;
  }

  @Override public int hashCode() {
    // A zero means not yet computed, so a hash that is truly zero is recomputed on every call.
    int result = d;
    if (result != 0) return result;

    result = 1;
    int segmentCount = f.length;
    for (int s = 0, pos = 0; s < segmentCount; s++) {
      byte[] segment = f[s];
      int segmentPos = g[segmentCount + s];
      int limit = g[s];
      int segmentSize = limit - pos;

      for (int index = segmentPos, segmentLimit = segmentPos + segmentSize; index < segmentLimit; index++) {
        // Same 31-based fold as Arrays.hashCode over the flattened bytes.
        result = 31 * result + segment[index];
      }
      pos = limit;
    }
    return d = result;
  }

  @Override public String toString() {
    return f().toString();
  }

  @Override public d_2 a(int beginIndex, int endIndex) {
    return f().a(beginIndex, endIndex);
  }

  @Override public byte[] b() {
    return e();
  }

  @Override public byte a(int pos) {
    p.a(g[f.length - 1], pos, 1L);
    int segment = b(pos);
    // The segment starts where the previous one ends. With ends [8, 10] and starts [3, 0], pos 9
    // reads index 9 - 8 + 0 = 1 of the second array.
    int segmentPos = segment == 0 ? 0 : g[segment - 1];
    return f[segment][pos - segmentPos + g[f.length + segment]];
  }

  @Override public boolean a(int offset, d_2 other, int otherOffset, int byteCount) {
    // Subtracting byteCount from c() keeps offset + byteCount from overflowing.
    if (offset < 0 || offset > c() - byteCount) return false;

    int segment = b(offset);
    while (byteCount > 0) {
      int segmentPos = segment == 0 ? 0 : g[segment - 1];
      int segmentSize = g[segment] - segmentPos;
      int ourOffset = g[f.length + segment];

      // Takes the rest of this segment from offset, or fewer bytes if fewer remain. After the
      // first pass, offset sits at the next segment's start.
      int segmentByteCount = Math.min(byteCount, segmentSize + segmentPos - offset);
      if (!other.a(otherOffset, f[segment], offset - segmentPos + ourOffset,
              segmentByteCount)) {
        return false;
      }

      offset += segmentByteCount;
      otherOffset += segmentByteCount;
      byteCount -= segmentByteCount;
      segment++;
    }
    return true;
  }

  @Override public boolean a(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > c() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false; // 'offset' or 'otherOffset' are out of range.
    }

    int segment = b(offset);
    while (byteCount > 0) {
      int segmentPos = segment == 0 ? 0 : g[segment - 1];
      int segmentSize = g[segment] - segmentPos;
      int ourOffset = g[f.length + segment];

      int segmentByteCount = Math.min(byteCount, segmentSize + segmentPos - offset);
      if (!p.a(
          f[segment], offset - segmentPos + ourOffset, other, otherOffset, segmentByteCount)) {
        return false;
      }

      offset += segmentByteCount;
      otherOffset += segmentByteCount;
      byteCount -= segmentByteCount;
      segment++;
    }
    return true;
  }
}
