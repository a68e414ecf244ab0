// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

/** Timeout of a SKU details query: tells the listener the service timed out. */
public class B implements Runnable {
    private final k listener;

    public B(d_2 client, k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(u.o, null);
    }
}
