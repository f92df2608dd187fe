/*
 * Wraps another d_2 and forwards all send, receive, iterator and close calls to it, while itself
 * being an mb.a_2 subclass built from a parent context and two activity flags. Cancellation takes
 * its own path. a(cause) returns at once when q0() is true and supplies a u1_2 when cause is null.
 * L then builds an exception through a2_2.O0, cancels the wrapped channel with it and only
 * afterwards passes it to J on this instance.
 */
package channels;

import java.util.concurrent.CancellationException;

import mb.a2_2;
import mb.u1_2;

import pa.h0_2;

public class e_2<E> extends mb.a_2<h0_2>
        implements d_2<E> {
    private final d_2<E> e;

    public e_2(
            ua.g_2 parentContext, d_2<E> e,
            boolean active, boolean initiallyActive) {
        super(parentContext, active, initiallyActive);
        this.e = e;
    }

    @Override
    public void L(Throwable cause) {
        CancellationException cancellationException = a2_2.O0(this, cause,
                null, 1, null);
        e.a(cancellationException);
        J(cancellationException);
    }

    protected final d_2<E> Z0() {
        return e;
    }

    @Override
    public final void a(CancellationException cause) {
        if (q0()) {
            return;
        }
        // A null cause is replaced by a new u1_2 built from a2_2.C(this), so L always receives a
        // non-null exception.
        final CancellationException cancellationException = cause != null ?
                cause : new u1_2(a2_2.C(this), null, this);
        L(cancellationException);
    }

    @Override
    public Object c(ua.d_2<? super E> continuation) {
        return e.c(continuation);
    }

    @Override
    public f_2<E> iterator() {
        return e.iterator();
    }

    @Override
    public Object m(ua.d_2<? super h_2<? extends E>> continuation) {
        Object r = e.m(continuation);
        va.b_2.f();
        return r;
    }

    @Override
    public Object s(E element) {
        return e.s(element);
    }

    @Override
    public Object u(E element, ua.d_2<? super h0_2> continuation) {
        return e.u(element, continuation);
    }

    @Override
    public Object v() {
        return e.v();
    }

    @Override
    public boolean close(Throwable cause) {
        return e.close(cause);
    }
}
