/*
 * Picks a channel implementation from a capacity code and an overflow strategy. With SUSPEND the
 * result is a b_2 sized by the code, except that -1 becomes a one-slot o_2 with DROP_OLDEST. Other
 * strategies give an o_2. Integer.MAX_VALUE always gives a b_2, whatever the strategy. b fills in
 * defaults from a bit mask and then calls a.
 */
package channels;

import pa.h0_2;

public final class g_2 {

    /* Создаёт канал по ёмкости и стратегии переполнения буфера.
        @param capacity - -2 (буфер по умолчанию), -1 (CONFLATED), 0, Integer.MAX_VALUE либо размер буфера.
        @param onBufferOverflow - при ёмкости -1 допустимо только [a_2.SUSPEND], иначе выбрасывается [IllegalArgumentException].
    */
    public static <E> d_2<E> a(int capacity, a_2 onBufferOverflow,
                               cb.l_2 <? super E, h0_2> onUndeliveredElement) {
        b_2 channel;
        switch (capacity) {
            // -2 with SUSPEND takes its capacity from d_2.A1.a(); with another strategy it becomes
            // a one-slot o_2.
            case -2: {
                if (onBufferOverflow == a_2.SUSPEND) {
                    channel = new b_2(d_2.A1.a(), onUndeliveredElement);
                } else {
                    channel = new o_2(1, onBufferOverflow, onUndeliveredElement);
                }
                break;
            }
            // -1 is only accepted with SUSPEND, which is turned into a one-slot o_2 using
            // DROP_OLDEST.
            case -1: {
                if (onBufferOverflow == a_2.SUSPEND) {
                    channel = new o_2(1, a_2.DROP_OLDEST, onUndeliveredElement);
                } else {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                }
                break;
            }
            // A zero capacity only stays zero with SUSPEND; with another strategy the o_2 gets one
            // slot, because it needs room to drop into.
            case 0: {
                if (onBufferOverflow == a_2.SUSPEND) {
                    channel = new b_2(0, onUndeliveredElement);
                } else {
                    channel = new o_2(1, onBufferOverflow, onUndeliveredElement);
                }
                break;
            }
            case Integer.MAX_VALUE: {
                channel = new b_2(Integer.MAX_VALUE, onUndeliveredElement);
                break;
            }
            // Any other value, including negatives other than -1 and -2, is passed on unchanged as
            // the capacity.
            default: channel = onBufferOverflow == a_2.SUSPEND ? new b_2(capacity, onUndeliveredElement) :
                    new o_2(capacity, onBufferOverflow, onUndeliveredElement);
        }
        return channel;
    }

    public static d_2 b(int capacity, a_2 onBufferOverflow,
                        cb.l_2 onUndeliveredElement, int mask, Object obj) {
        // Mask bit 1 forces capacity 0, bit 2 forces SUSPEND and bit 4 drops the callback; for
        // example mask 4 keeps capacity 5 and DROP_LATEST but passes a null callback.
        return a((mask & 1) != 0 ? 0 : capacity,
                (mask & 2) != 0 ? a_2.SUSPEND : onBufferOverflow,
                (mask & 4) != 0 ? null : onUndeliveredElement);
    }


}
