/*
 * Declares s, u and close, plus a static helper that calls close with a default argument.
 */
package channels;

import pa.h0_2;

public interface u_2<E> {

    Object s(E element);

    Object u(E element, ua.d_2<? super h0_2> continuation);

    boolean close(Throwable cause);

    final class a_2 {
        public static boolean a(u_2 channel,
                                Throwable cause,
                                int mask,
                                Object obj) {
            // Any non-null obj throws. Otherwise bit 1 of mask replaces cause with null, which is
            // how q_2.X0 calls it with mask 1.
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: close");
            }
            return channel.close((mask & 1) != 0 ? null : cause);
        }
    }

}
