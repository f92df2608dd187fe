/*
 * Extends c0_2 and ReadableByteChannel with readers for a byte, short or int. It also reads byte
 * arrays and h_2 values with or without a count, strings by count or by charset, and offers skip
 * and an InputStream view from H0. F0 takes an a0_2 and returns a long. s() exposes an e_2 and is
 * the only member that does not declare IOException.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface g_2 extends c0_2, ReadableByteChannel{
    long F0(a0_2 sink) throws IOException;

    long G0() throws IOException;

    InputStream H0();

    int I0(t_2 options) throws IOException;

    String K() throws IOException;

    byte[] L(long byteCount) throws IOException;

    void V(long byteCount) throws IOException;

    h_2 b0(long byteCount) throws IOException;

    byte[] g0() throws IOException;

    boolean i0() throws IOException;

    String j(long byteCount) throws IOException;

    boolean m(long byteCount) throws IOException;

    long m0() throws IOException;

    byte readByte() throws IOException;

    int readInt() throws IOException;

    short readShort() throws IOException;

    e_2 s();

    void skip(long byteCount) throws IOException;

    String v0(Charset charset) throws IOException;

    h_2 y0() throws IOException;
}
