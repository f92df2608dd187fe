/*
 * Five-method contract; e_2 forwards all but a to its wrapped channel.
 */
package channels;

import java.util.concurrent.CancellationException;

public interface t_2<E> {

    void a(CancellationException cause);

    Object c(ua.d_2<? super E> continuation);

    f_2<E> iterator();

    Object m(ua.d_2<? super h_2<? extends E>> continuation);

    Object v();
}
