package b.a.a.a.a;

/**
 * Built by c_2's constructor on API 21 and later from its f_2.
 */
public class g_2<T> {
    public final f_2 a;

    public g_2(f_2 callback) {
        this.a = callback;
    }
}
