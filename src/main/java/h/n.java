package h;

/** An {@link o} whose {@link #a()} does nothing. */
public final class n extends o {
  /**
   * The class is final, so this empty a() cannot be overridden again.
   */
  @Override
  public void a() {
  }
}
