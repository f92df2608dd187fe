/*
 * Cancels a receive channel with a CancellationException built from the cause: none when the cause
 * is null, the cause itself when it already is one, otherwise one made by k1_2.a that carries the
 * cause.
 */
package channels;

import java.util.concurrent.CancellationException;

import mb.k1_2;

final class l_2 {
    /**
     * Отменяет канал; причина, не являющаяся CancellationException, оборачивается в неё.
     */
    public static final void a(t_2<?> receiveChannel,
                               Throwable cause) {

        CancellationException cancellationException = null;
        if (cause != null) {
            cancellationException = cause instanceof CancellationException ?
                    (CancellationException) cause : null;
            if (cancellationException == null) {
                cancellationException = k1_2.a("Channel was consumed, consumer had failed", cause);
            }
        }

        // With a null cause the channel is cancelled with null.
        receiveChannel.a(cancellationException);
    }
}
