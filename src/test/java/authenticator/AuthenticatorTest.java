/*
 * Tests for authenticator.Authenticator, whose methods call the functions held in
 * authenticator.impl vars and otherwise fall back to the inherited behaviour. Each test swaps var
 * roots through bind and relies on restore to put the originals back after it. The basic-auth test
 * starts two local HttpServer instances protected by BasicAuthenticator and installs auth as the
 * JVM-wide default authenticator. It then checks the options map that get-authenticator-options
 * builds from a live request.
 */
package authenticator;

import clojure.java.api.Clojure;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import static java.net.Authenticator.RequestorType;
import static org.junit.jupiter.api.Assertions.*;

class AuthenticatorTest {
    /**
     * Evaluates Clojure source text, used here both to build function values and to redefine vars.
     */
    private static final IFn LOAD_STRING = Clojure.var("clojure.core", "load-string");
    private final Authenticator auth = new Authenticator();
    /**
     * Holds the root each var had before the test first replaced it; putIfAbsent keeps that first
     * root, so binding the same var twice still restores the original.
     */
    private final Map<Var, Object> saved = new HashMap<>();

    // The vars are global, so each test puts back the roots it replaces.
    private void bind(String name, Object fn) {
        Var var = RT.var("authenticator.impl", name);
        saved.putIfAbsent(var, var.getRawRoot());
        var.bindRoot(fn);
    }

    @AfterEach
    void restore() {
        saved.forEach(Var::bindRoot);
    }

    @Test
    void loadingTheClassLoadsTheNamespace() {
        // Expects the namespace to be listed once the Authenticator class has been loaded.
        Collection<?> libs = (Collection<?>) Clojure.var("clojure.core", "loaded-libs").invoke();
        assertTrue(libs.contains(Symbol.intern("authenticator.impl")));
        // With no -toString function the class keeps Object's class-name-at-hash form.
        assertTrue(auth.toString().startsWith("authenticator.Authenticator@"));
        // Binding null first records the current root in saved, so restore also undoes the root
        // the defn installs.
        bind("-toString", null); // saves the root that the defn below replaces
        // (map inc [1 2]) gives (2 3), and apply str joins that into "23".
        LOAD_STRING.invoke("(in-ns 'authenticator.impl) (defn -toString [this] (apply str (map inc [1 2])))");
        assertEquals("23", auth.toString());
    }

    @Test
    void objectMethodsCallTheirFunctionsOrFallBack() {
        assertEquals(System.identityHashCode(auth), auth.hashCode());
        assertNotEquals(auth, new Authenticator());
        assertThrows(CloneNotSupportedException.class, auth::clone);
        // 4294967297 is 2^32 + 1, so keeping its low 32 bits gives the 1 that hashCode is expected
        // to return.
        bind("-hashCode", LOAD_STRING.invoke("(fn [this] 4294967297)"));
        bind("-equals", LOAD_STRING.invoke("(fn [this other] (string? other))"));
        bind("-clone", LOAD_STRING.invoke("(fn [this] :copy)"));
        assertEquals(1, auth.hashCode());
        assertTrue(auth.equals("x"));
        // False even for the same object, because the bound function decides equality instead of
        // identity.
        assertFalse(auth.equals(auth));
        // clone returns whatever the function returns, here a keyword rather than a copy.
        assertEquals(Keyword.intern("copy"), auth.clone());
    }

    @Test
    void requestGettersCallTheirFunctionsOrFallBack() throws Exception {
        URL url = new URL("http://h.test/");
        // Stores the request details on auth so the getters below have values to return when no
        // function is bound.
        auth.requestPasswordAuthenticationInstance("h.test", null, 80, "http", "realm", "basic", url, RequestorType.PROXY);
        assertEquals(RequestorType.PROXY, auth.getRequestorType());
        assertSame(url, auth.getRequestingURL());
        // The bound functions take over, even though the stored request says PROXY.
        bind("-getRequestorType", LOAD_STRING.invoke("(fn [this] java.net.Authenticator$RequestorType/SERVER)"));
        bind("-getRequestingURL", LOAD_STRING.invoke("(fn [this] (java.net.URL. \"http://other.test/\"))"));
        assertEquals(RequestorType.SERVER, auth.getRequestorType());
        assertEquals("http://other.test/", auth.getRequestingURL().toString());
    }

    @Test
    void answersBasicAuthWithTheRequestOptions() throws Exception {
        IFn options = Clojure.var("authenticator.impl", "get-authenticator-options");
        // A one-element array lets the anonymous function hand the options map back, since a
        // captured local must be effectively final.
        Map<?, ?>[] held = new Map<?, ?>[1];
        // The default authenticator is global to the JVM, so the finally block reinstates the
        // previous one.
        java.net.Authenticator previous = java.net.Authenticator.getDefault();
        HttpServer server = server(), other = server();
        java.net.Authenticator.setDefault(auth);
        try {
            bind("-getPasswordAuthentication", new AFunction() {
                public Object invoke(Object self) {
                    held[0] = (Map<?, ?>) options.invoke(self);
                    return new PasswordAuthentication("user", "pass".toCharArray());
                }
            });
            int port = server.getAddress().getPort();
            // A 200 response means the server accepted the user and password returned by the bound
            // function.
            assertEquals(200, get(server));
            assertEquals(Keyword.intern("server"), held[0].get(Keyword.intern("type")));
            assertEquals("127.0.0.1", held[0].get(Keyword.intern("host")));
            assertEquals(port, held[0].get(Keyword.intern("port")));
            assertEquals("basic", held[0].get(Keyword.intern("scheme")));
            assertEquals("realm", held[0].get(Keyword.intern("prompt")));
            assertEquals("http", held[0].get(Keyword.intern("protocol")));
            assertEquals("http://127.0.0.1:" + port + "/", held[0].get(Keyword.intern("url")).toString());

            // The static call goes to the default authenticator, auth, without any network
            // traffic; PROXY should come back as :proxy.
            java.net.Authenticator.requestPasswordAuthentication("p.test", null, 3128, "http", "proxy", "basic",
                    null, RequestorType.PROXY);
            assertEquals(Keyword.intern("proxy"), held[0].get(Keyword.intern("type")));

            // With the root unbound the test expects no credentials, so the server's 401 reaches
            // the caller; restore rebinds the saved root afterwards.
            RT.var("authenticator.impl", "-getPasswordAuthentication").unbindRoot();
            assertEquals(401, get(other));
        } finally {
            java.net.Authenticator.setDefault(previous);
            server.stop(0);
            other.stop(0);
        }
    }

    private static HttpServer server() throws IOException {
        // Port 0 makes the system pick a free port, which callers read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        }).setAuthenticator(new BasicAuthenticator("realm") {
            public boolean checkCredentials(String user, String password) {
                return user.equals("user") && password.equals("pass");
            }
        });
        server.start();
        return server;
    }

    private static int get(HttpServer server) throws IOException {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getResponseCode sends the request and follows any authentication exchange before
            // returning the final status.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
