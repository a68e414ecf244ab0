package h;

import java.io.Closeable;
import java.io.Flushable;

/** An output that can be flushed and closed. */
public interface l extends Closeable, Flushable {

}
