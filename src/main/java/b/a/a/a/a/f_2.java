package b.a.a.a.a;

/**
 * Implemented by c_2.a_2, the holder that g_2 is built from.
 */
public interface f_2 {
}
