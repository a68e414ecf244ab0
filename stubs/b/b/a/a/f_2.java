// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

/** Billing flow params: g is the SKU to buy, c an old purchase token (update), the rest extras. */
public class f_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public j g;
    public boolean h;

    /** True when the request needs the newer request version. */
    public boolean a() {
        return a != null || b != null || e != null || h;
    }
}
