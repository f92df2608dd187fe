/*
 * Declares d_2 as both a u_2 and a t_2. Through A1 it exposes a singleton whose a() returns the
 * default buffer capacity, which is read once when a_2 is loaded.
 */
package channels;

import rb.h0_2;

public interface d_2<E> extends  u_2<E>, t_2<E> {

    d_2.a_2 A1 = d_2.a_2.a;

    final class a_2 {

        static final d_2.a_2 a
                = new d_2.a_2();

        /**
         * Размер буфера каналов по умолчанию (настройка «kotlinx.coroutines.channels.defaultBuffer», по умолчанию 64).
         */
        private static final int b = h0_2.b("kotlinx.coroutines.channels.defaultBuffer",
                64, 1, Integer.MAX_VALUE - 1);

        private a_2() {
        }

        public final int a() {
            return b;
        }

    }
}
