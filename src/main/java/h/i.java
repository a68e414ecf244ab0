package h;

/** A part of a buffer: the bytes of {@link #a} from {@link #b} to {@link #c}. */
public final class i {
  /** The backing array. */
  public byte[] a;

  /** The position of the first readable byte in {@link #a}. */
  public int b;

  /** The position just after the last readable byte in {@link #a}. */
  public int c;

  /** True if other segments or byte strings use the same array. */
  public boolean d;

  /** The next segment, or null at the end. */
  public i f;

  /**
   * An empty segment: no array, b and c are 0, d is false and there is no next segment.
   */
  public i() {
  }
}
