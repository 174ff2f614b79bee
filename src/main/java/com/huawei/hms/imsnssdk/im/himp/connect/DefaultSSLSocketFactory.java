/*
 * Socket factory whose sockets come from a private SSLContext that trusts only the given trust
 * manager. Each socket it creates goes through SSLUtil's option setup. The cipher suites enabled
 * on the most recently configured socket are kept in a static field and reported as both the
 * default and the supported suites.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.ssl.SSLUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class DefaultSSLSocketFactory extends SecureSSLSocketFactoryNew {

    /**
     * tag
     */
    private static final String TAG = "DefaultSSLSocketFactory";

    private SSLSocketFactory delegate;

    /**
     * Shared by every instance and overwritten each time a socket is configured; it is null until
     * the first SSL socket has been set up.
     */
    private static String[] whiteCipherSuites;

    public DefaultSSLSocketFactory(X509TrustManager trustManager)
            throws NoSuchAlgorithmException, KeyManagementException, IllegalArgumentException {
        super(trustManager);

        // The delegate comes from its own context, initialised with no key managers, only the
        // given trust manager and the default random source.
        SSLContext sslContext = SSLUtil.setSSLContext();
        sslContext.init(null, new TrustManager[]{trustManager}, null);

        this.delegate = sslContext.getSocketFactory();
    }

    static void setSSLSocketOptions(Socket socket)
    {
        // A socket that is not an SSLSocket is returned to the caller unchanged and leaves the
        // cached suites as they were.
        if (!(socket instanceof SSLSocket)) {
            LogX.error(TAG, "invalid socket");
            return;
        }

        SSLSocket sec = (SSLSocket) socket;

        SSLUtil.setSSLSocketOptions(sec);

        whiteCipherSuites = SSLUtil.getEnabledCipherSuites(sec);
    }

    @Override
    public Socket createSocket(String host, int port)
            throws IOException
    {
        Socket s = this.delegate.createSocket(host, port);
        setSSLSocketOptions(s);

        return s;
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort)
                               throws IOException
    {
        Socket s = this.delegate.createSocket(host, port, localHost, localPort);
        setSSLSocketOptions(s);
        return s;
    }

    @Override
    public Socket createSocket(InetAddress host, int port)
            throws IOException
    {
        // The address is turned into its literal host string and passed to the string overload, so
        // the socket options are applied there.
        return createSocket(host.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort)
                               throws IOException
    {
        return createSocket(address.getHostAddress(), port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException
    {
        // Layers TLS over an already connected socket; autoClose decides whether closing the SSL
        // socket also closes s.
        Socket s2 = this.delegate.createSocket(s, host, port, autoClose);

        setSSLSocketOptions(s2);
        return s2;
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        // Before any socket has been configured this returns an empty array rather than null.
        return whiteCipherSuites != null ? whiteCipherSuites : new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return whiteCipherSuites != null ? whiteCipherSuites : new String[0];
    }
}
