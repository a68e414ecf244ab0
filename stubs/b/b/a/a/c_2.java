// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

/** Base of the billing client: a() tells whether the client is connected and ready. */
public abstract class c_2 {
    public abstract boolean a();
}
