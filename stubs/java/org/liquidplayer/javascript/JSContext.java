// Stand-in for LiquidCore's org.liquidplayer.javascript.JSContext (not served): a JavaScript context on Rhino.
// Only the members the trainer calls. Each call enters a Rhino context on the calling thread.
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;

public class JSContext extends JSObject {
    public interface IJSExceptionHandler { void handle(JSException exception); }

    private IJSExceptionHandler exceptionHandler;

    public JSContext() {
        super(null, null);
        this.context = this;
        this.value = run(cx -> cx.initStandardObjects());
    }

    ScriptableObject scope() { return (ScriptableObject) value; }

    static <T> T run(ContextAction<T> action) {
        Context cx = ContextFactory.getGlobal().enterContext();
        try {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            return action.run(cx);
        } finally {
            Context.exit();
        }
    }

    interface ContextAction<T> { T run(Context cx); }

    public void setExceptionHandler(IJSExceptionHandler handler) { this.exceptionHandler = handler; }

    /** Runs JS; with a handler set a JS error goes to it (and undefined is returned), else it is thrown. */
    <T> T guard(ContextAction<T> action) {
        try {
            return run(action);
        } catch (RhinoException e) {
            JSException jsException = new JSException(e);
            if (exceptionHandler == null) throw jsException;
            exceptionHandler.handle(jsException);
            return null;
        }
    }

    public JSValue evaluateScript(String script) {
        Object result = guard(cx -> cx.evaluateString(scope(), script, "script", 1, null));
        return new JSValue(this, result == null ? Context.getUndefinedValue() : result, true);
    }
}
