package h;

import java.io.InterruptedIOException;

/** A check, made between steps of slow work, that the work should go on. */
public class o {
  /** Throws if the current thread was interrupted, clearing its interrupted flag. */
  public void a() throws InterruptedIOException {
    // Thread.interrupted clears the flag, so a second call does not throw again.
    if (Thread.interrupted()) {
      throw new InterruptedIOException("interrupted");
    }
  }
}
