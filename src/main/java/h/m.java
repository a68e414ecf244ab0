package h;

import java.io.Closeable;
import java.io.IOException;

/** A closeable input whose bytes are read into an {@link a_2}. */
public interface m extends Closeable {
    /**
     * Declares no checked exception, unlike close below.
     */
    long a(a_2 sink, long byteCount);

    @Override public void close() throws IOException;
}
