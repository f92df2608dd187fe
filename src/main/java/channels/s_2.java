/*
 * Adapts an mb.o_2 to w2_2 by casting it once and forwarding c(segment, index) to it.
 */
package channels;

import mb.w2_2;

import rb.d0_2;

final class s_2<E> implements w2_2 {

    public final mb.o_2<h_2<? extends E>> b;

    public s_2(mb.o_2<? super h_2<? extends E>> continuation) {
        this.b = (mb.o_2<h_2<? extends E>>) (mb.o_2) continuation;
    }

    @Override
    public void c(d0_2<?> segment, int index) {
        b.c(segment, index);
    }
}
