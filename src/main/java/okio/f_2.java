/*
 * Extends a0_2 and WritableByteChannel with write methods. Most of them return f_2, so calls can
 * be chained, while J takes a c0_2 and returns a long and s() exposes an e_2. Every method except
 * s declares IOException.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface f_2 extends a0_2, WritableByteChannel {
    f_2 C(int value) throws IOException;

    f_2 D0(h_2 byteString) throws IOException;

    f_2 G() throws IOException;

    f_2 I(String string) throws IOException;

    long J(c0_2 source) throws IOException;

    f_2 M(byte[] source) throws IOException;

    f_2 W(long value) throws IOException;

    f_2 d0(int value) throws IOException;

    @Override
    void flush() throws IOException;

    f_2 j0(int value) throws IOException;

    e_2 s();

    f_2 write(byte[] source, int offset, int byteCount) throws IOException;

    f_2 x0(long value) throws IOException;

    f_2 z() throws IOException;
}
