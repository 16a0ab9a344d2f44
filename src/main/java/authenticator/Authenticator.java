package authenticator;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.URL;

// `java.net.Authenticator` subclass whose overridable methods are delegated
// to functions of the `authenticator.impl` namespace when those are bound.
@SuppressWarnings("unchecked")
public class Authenticator extends java.net.Authenticator {

    // Hold the Clojure vars in private static utility fields.
    private static final Var getPasswordAuthenticationVar;
    private static final Var getRequestingURLVar;
    private static final Var getRequestorTypeVar;
    private static final Var equalsVar;
    private static final Var toStringVar;
    private static final Var hashCodeVar;
    private static final Var cloneVar;


    static {
        // Find and store the vars eagerly when the class loads for the first time.
        getPasswordAuthenticationVar = Var.internPrivate("authenticator.impl", "-getPasswordAuthentication");
        getRequestingURLVar = Var.internPrivate("authenticator.impl", "-getRequestingURL");
        getRequestorTypeVar = Var.internPrivate("authenticator.impl", "-getRequestorType");
        equalsVar = Var.internPrivate("authenticator.impl", "-equals");
        toStringVar = Var.internPrivate("authenticator.impl", "-toString");
        hashCodeVar = Var.internPrivate("authenticator.impl", "-hashCode");
        cloneVar = Var.internPrivate("authenticator.impl", "-clone");
    }

    // Load the *authenticator.impl* namespace once the vars are interned.
    static {
        final IFn _load = RT.var("clojure.core", "load");
        // Runs after the vars above are interned, so definitions in the namespace bind the roots
        // of these same Var objects. An exception thrown while loading fails the initialization of
        // this class.
        _load.invoke("/authenticator/impl");
    }

    // Implement each of the `Object` class methods to check
    // if the function is provided, if it is, invoke it. If not, use the default implementation.
    @Override
    public Object clone() {
        try {
            Var var = cloneVar;
            // The var is read on every call, so redefining the function takes effect on later
            // calls. An unbound var or a nil root falls back to the superclass.
            Object _fn = (var.isBound()) ? var.get() : null;
            return (_fn != null) ? ((IFn) _fn).invoke(this) : super.clone();
        } catch (Throwable undeclared) {
            // super.clone throws the checked CloneNotSupportedException unless the class is
            // Cloneable. This lets it pass through a method that declares nothing.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public int hashCode() {
        Var var = hashCodeVar;
        Object _fn = (var.isBound()) ? var.get() : null;
        // The function must return a Number, and the result is truncated to int. For example,
        // 4294967297 gives 1. A nil result throws NullPointerException.
        return (_fn != null) ? ((Number) ((IFn)  _fn).invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public String toString() {
        Var var = toStringVar;
        Object _fn = (var.isBound()) ? var.get() : null;
        return (_fn != null) ?  (String) ((IFn) _fn).invoke(this) : super.toString();
    }

    @Override
    public boolean equals(Object _other) {
        Var var = equalsVar;
        Object _fn = (var.isBound()) ? var.get() : null;
        // The function must return a Boolean, and a nil result throws NullPointerException.
        return (_fn != null) ? ((Boolean) ((IFn) _fn).invoke(this, _other)).booleanValue() : super.equals(_other);
    }

    @Override
    public RequestorType getRequestorType() {
        Var var = getRequestorTypeVar;
        Object _fn = (var.isBound()) ? var.get() : null;
        return (_fn != null) ? (RequestorType) ((IFn) _fn).invoke(this) : super.getRequestorType();
    }

    @Override
    public URL getRequestingURL() {
        Var var = getRequestingURLVar;
        Object _fn = (var.isBound()) ? var.get() : null;
        return (_fn != null) ? (URL) ((IFn) _fn).invoke(this) : super.getRequestingURL();
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        Var var = getPasswordAuthenticationVar;
        Object _fn = (var.isBound()) ? var.get() : null;
        return (_fn != null) ? (PasswordAuthentication) ((IFn) _fn).invoke(this) : super.getPasswordAuthentication();
    }

    // Public accessors for the protected getters of the superclass.

    public java.net.Authenticator.RequestorType _type() {
        // These accessors call super directly and bypass the overrides above. A namespace function
        // can therefore read the request fields without calling itself again.
        return super.getRequestorType();
    }

    public URL _url() {
        return super.getRequestingURL();
    }

    public InetAddress _site() {
        return super.getRequestingSite();
    }

    public String _scheme() {
        return super.getRequestingScheme();
    }

    public String _protocol() {
        return super.getRequestingProtocol();
    }

    public String _prompt() {
        return super.getRequestingPrompt();
    }

    public int _port() {
        return super.getRequestingPort();
    }

    public String _host() {
        return super.getRequestingHost();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables escape
        // undeclared. The return type lets callers write throw.
        throw (T) thrown;
    }
}
