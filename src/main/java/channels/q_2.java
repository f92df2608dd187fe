/*
 * e_2 subclass created by p_2.a that closes its wrapped channel when it finishes, normally or with
 * a cause.
 */
package channels;

import mb.k0_2;

import pa.h0_2;

final class q_2<E> extends e_2<E>
        implements r_2<E> {

    public q_2(
            ua.g_2 parentContext,
            d_2<E> channel
    ) {
        super(parentContext, channel, true, true);
    }

    @Override
    protected void W0(Throwable cause, boolean handled) {
        // When close returns false and the cause was not handled, the cause goes to k0_2.a with
        // this context.
        if (!Z0().close(cause) && !handled) {
            k0_2.a(getContext(), cause);
        }
    }

    @Override
    protected void X0(h0_2 value) {
        // Mask 1 makes close run with a null cause.
        u_2.a_2.a(Z0(), null,
                1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
