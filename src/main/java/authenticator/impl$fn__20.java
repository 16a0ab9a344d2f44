package authenticator;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Records authenticator.impl as loaded; impl__init runs it in a transaction.
 */
public final class impl$fn__20 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "commute");
    public static final Var const__1 = RT.var("clojure.core", "*loaded-libs*");
    public static final Var const__2 = RT.var("clojure.core", "conj");
    public static final Symbol const__3 = Symbol.intern(null, "authenticator.impl");

    public Object invoke() {
        // The var is dereferenced, not its root, because a reloading require binds it to a new ref.
        // Listed there, a later require does not load the namespace again.
        return ((IFn) const__0.getRawRoot()).invoke(const__1.deref(), const__2.getRawRoot(), const__3);
    }
}
