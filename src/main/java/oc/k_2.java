/*
 * SSLSocket contract: two boolean checks, a string query, and a setup taking a hostname and an
 * a0_2 list.
 */
package oc;

import dc.a0_2;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface k_2 {

    boolean a();

    boolean b(SSLSocket sslSocket);

    String c(SSLSocket socket);

    void d(SSLSocket sslSocket, String hostname, List<? extends a0_2> protocols);
}
