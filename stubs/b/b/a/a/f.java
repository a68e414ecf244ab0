// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

/** Builder of g_2: set the response code a and the debug message b, then call a(). */
public class f {
    public int a;
    public String b = "";

    public g_2 a() {
        return new g_2(a, b);
    }
}
