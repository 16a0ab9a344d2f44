/*
 * Sets up the Clojure namespace `authenticator.impl` when the class loads: the static block fills
 * the `const__` fields through `__init0`, then runs `load` with namespace and class loader
 * bindings pushed. `load` switches to the namespace and binds two vars, a map from requestor types
 * to keywords and a function object, each with source metadata.
 */
package authenticator;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class impl__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Keyword const__4;
    public static Keyword const__5;
    public static Object const__6;
    public static Keyword const__7;
    public static Object const__8;
    public static AFn const__9;
    public static Keyword const__10;
    public static Keyword const__11;
    public static Var const__12;
    public static Object const__13;
    public static Keyword const__14;
    public static Object const__15;
    public static AFn const__16;

    static {
        try {
            // Must run before `load`, which reads the `const__` fields and would find them null
            // otherwise.
            __init0();
            clojure.lang.Compiler.pushNSandLoader(Class.forName("authenticator.impl__init").getClassLoader());
            try {
                load();
            } finally {
                // Popping in `finally` keeps the thread bindings balanced even when `load` throws.
                Var.popThreadBindings();
            }
        } catch (Throwable undeclared) {
            // Any failure escapes the static initializer unwrapped here, so class initialization
            // fails.
            throw rethrow$(undeclared);
        }
    }

    // Switches to the namespace and defines its vars.
    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new impl$loading__4958__auto__().invoke();
        // The transaction runs only when the namespace symbol differs from `clojure.core`.
        if (!const__1.equals(const__2)) {
            try {
                LockingTransaction.runInTransaction(new impl$fn__20());
            } catch (Exception undeclared) {
                throw rethrow$(undeclared);
            }
        }
        // Metadata is set before the root is bound, so the var carries its file, column and line
        // once it has a value.
        const__3.setMeta((IPersistentMap) const__9);
        // Maps `PROXY` to `:proxy` and `SERVER` to `:server`; other requestor types have no entry.
        const__3.bindRoot(RT.map(new Object[]{java.net.Authenticator.RequestorType.PROXY, const__10,
                java.net.Authenticator.RequestorType.SERVER, const__11}));
        const__12.setMeta((IPersistentMap) const__16);
        // The `:arglists` metadata in `const__16` declares one argument, `this`.
        const__12.bindRoot(new impl$get_authenticator_options());
    }

    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "authenticator.impl")
                .withMeta(RT.map(new Object[]{RT.keyword(null, "doc"), ""}));
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("authenticator.impl", "requestor-type->keyword");
        const__4 = RT.keyword(null, "file");
        const__5 = RT.keyword(null, "column");
        const__6 = 1;
        const__7 = RT.keyword(null, "line");
        const__8 = 5;
        const__9 = (AFn) RT.map(new Object[]{const__4, "authenticator/impl.clj", const__5, const__6, const__7, const__8});
        const__10 = RT.keyword(null, "proxy");
        const__11 = RT.keyword(null, "server");
        const__12 = RT.var("authenticator.impl", "get-authenticator-options");
        const__13 = 22;
        const__14 = RT.keyword(null, "arglists");
        const__15 = PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null, "this")})}));
        const__16 = (AFn) RT.map(new Object[]{const__4, "authenticator/impl.clj", const__5, const__6, const__7, const__13,
                const__14, const__15});
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
