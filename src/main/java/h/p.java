package h;

/** Range checks and comparisons on byte arrays. */
public final class p {
  /**
   * Throws if {@code byteCount} bytes from {@code offset} do not fit in {@code size}, or if either
   * is negative.
   */
  public static void a(long size, long offset, long byteCount) {
    // The subtraction cannot overflow once offset is known to lie in [0, size].
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      // Long parameters let int-sized ranges be checked without the sums overflowing.
      throw new ArrayIndexOutOfBoundsException(
          "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
    }
  }

  /**
   * Returns true if {@code byteCount} bytes of {@code a} from {@code aOffset} equal those of
   * {@code b} from {@code bOffset}. The caller checks the bounds.
   */
  public static boolean a(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
    // A byteCount of 0 or less compares nothing and returns true.
    for (int index = 0; index < byteCount; index++) {
      // The first differing byte ends the scan.
      if (a[index + aOffset] != b[index + bOffset]) {
        return false;
      }
    }
    return true;
  }
}
