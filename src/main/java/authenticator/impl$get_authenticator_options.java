package authenticator;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * authenticator.impl/get-authenticator-options: the details of the request that an Authenticator
 * is answering, as a map, so that a bound function can tell which server, realm or proxy asks.
 */
public final class impl$get_authenticator_options extends AFunction {
    public static final Var const__0 = RT.var("authenticator.impl", "requestor-type->keyword");
    public static final Keyword const__1 = RT.keyword(null, "type");
    public static final Keyword const__2 = RT.keyword(null, "url");
    public static final Keyword const__3 = RT.keyword(null, "site");
    public static final Keyword const__4 = RT.keyword(null, "scheme");
    public static final Keyword const__5 = RT.keyword(null, "protocol");
    public static final Keyword const__6 = RT.keyword(null, "prompt");
    public static final Keyword const__7 = RT.keyword(null, "port");
    public static final Keyword const__8 = RT.keyword(null, "host");

    public Object invoke(Object _this) {
        Authenticator a = (Authenticator) _this;
        // The accessors call the superclass, so a bound -getRequestorType or -getRequestingURL is
        // not called again. The var is read at each call, so redefining it takes effect.
        return RT.mapUniqueKeys(
                const__1, ((IFn) const__0.getRawRoot()).invoke(a._type()),
                const__2, a._url(),
                const__3, a._site(),
                const__4, a._scheme(),
                const__5, a._protocol(),
                const__6, a._prompt(),
                const__7, a._port(),
                const__8, a._host());
    }
}
