/*
 * Starts a producer coroutine. It creates a channel, wraps it in a q_2 running in the context that
 * mb.h0_2.d builds from scope and context, and attaches the optional completion handler. It then
 * starts block through Y0 and returns the coroutine as the receiving side. b applies defaults
 * chosen by a bit mask before calling a.
 */
package channels;

import mb.l0_2;
import mb.n0_2;

import pa.h0_2;

public final class p_2 {

    public static <E>
    t_2<E> a(
            l0_2 scope,
            ua.g_2 context,
            int capacity,
            a_2 onBufferOverflow,
            n0_2 start,
            cb.l_2<? super Throwable, h0_2> onCompletion,

            cb.p_2<? super r_2<? super E>, ? super ua.d_2<? super h0_2>, ?> block
    ) {
        // Mask 4 keeps capacity and strategy as given, but gives the channel no
        // undelivered-element callback.
        d_2 channel =
                g_2.b(capacity, onBufferOverflow, null, 4, null);
        ua.g_2 parentContext = mb.h0_2.d(scope, context);
        q_2 coroutine = new q_2(parentContext, channel);

        // The handler is attached before Y0 starts block, so it is in place however early the
        // coroutine finishes.
        if (onCompletion != null) {
            coroutine.h0(onCompletion);
        }
        coroutine.Y0(start, coroutine, block);
        return coroutine;
    }

    public static t_2 b(l0_2 scope,
                        ua.g_2 context,
                        int capacity,
                        a_2 onBufferOverflow,
                        n0_2 start,
                        cb.l_2 onCompletion,
                        cb.p_2 block,
                        int i, Object o
    ) {

        // Each mask bit resets one argument to its default; for example i = 3 replaces only
        // context with ua.h_2.b and capacity with 0.
        if ((i & 1) != 0) {
            context = ua.h_2.b;
        }
        if ((i & 2) != 0) {
            capacity = 0;
        }
        if ((i & 4) != 0) {
            onBufferOverflow = a_2.SUSPEND;
        }
        if ((i & 8) != 0) {
            start = n0_2.DEFAULT;
        }
        if ((i & 16) != 0) {
            onCompletion = null;
        }
        return a(scope, context, capacity, onBufferOverflow, start, onCompletion, block);
    }
}
