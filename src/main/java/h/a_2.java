package h;

/** A buffer of bytes held in a chain of {@link i} segments. */
public final class a_2 {
  /** The first segment, or null when empty. */
  public i a;

  /** The number of bytes held. */
  public long b_4;
}
