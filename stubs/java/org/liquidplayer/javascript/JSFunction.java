// Stand-in for LiquidCore's org.liquidplayer.javascript.JSFunction: a JavaScript function in a JSContext (Rhino).
// Either a function made in JS, or - as in LiquidCore - a subclass whose public method named methodName is called
// when JS calls the function (arguments converted to the method's parameter types, the result back to JS).
package org.liquidplayer.javascript;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class JSFunction extends JSObject {

    JSFunction(JSContext ctx, Function function) { super(ctx, function); }

    public JSFunction(JSContext ctx, String methodName) {
        super(ctx, null);
        this.value = JSContext.run(cx -> {
            BaseFunction f = new BaseFunction(ctx.scope(), ScriptableObject_functionPrototype(ctx)) {
                @Override public Object call(Context c, Scriptable scope, Scriptable thisObj, Object[] args) {
                    return invokeJava(c, methodName, args);
                }
                @Override public String getFunctionName() { return methodName; }
            };
            return f;
        });
    }

    private static Scriptable ScriptableObject_functionPrototype(JSContext ctx) {
        return org.mozilla.javascript.ScriptableObject.getFunctionPrototype(ctx.scope());
    }

    private Object invokeJava(Context cx, String methodName, Object[] args) {
        Method method = null;
        for (Method m : getClass().getMethods()) {
            if (m.getName().equals(methodName)) { method = m; break; }
        }
        if (method == null) throw Context.reportRuntimeError("No method " + methodName + " in " + getClass());
        Class<?>[] types = method.getParameterTypes();
        Object[] javaArgs = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            javaArgs[i] = toJava(cx, i < args.length ? args[i] : Undefined.instance, types[i]);
        }
        try {
            method.setAccessible(true);
            Object result = method.invoke(this, javaArgs);
            if (method.getReturnType() == void.class) return Undefined.instance;
            return toJS(cx, context, result);
        } catch (InvocationTargetException e) {
            throw Context.throwAsScriptRuntimeEx(e.getCause());
        } catch (IllegalAccessException e) {
            throw Context.throwAsScriptRuntimeEx(e);
        }
    }

    private Object toJava(Context cx, Object js, Class<?> type) {
        boolean missing = js == null || js instanceof Undefined;
        if (type == String.class) return missing ? null : Context.toString(js);
        if (type == int.class || type == Integer.class) return missing && type == Integer.class ? null : (int) Context.toNumber(js);
        if (type == long.class || type == Long.class) return missing && type == Long.class ? null : (long) Context.toNumber(js);
        if (type == double.class || type == Double.class) return missing && type == Double.class ? null : Context.toNumber(js);
        if (type == float.class || type == Float.class) return missing && type == Float.class ? null : (float) Context.toNumber(js);
        if (type == boolean.class || type == Boolean.class) return missing && type == Boolean.class ? null : Context.toBoolean(js);
        if (type == JSArray.class) return js instanceof NativeArray ? new JSArray<JSValue>(context, (NativeArray) js) : null;
        if (missing && type != JSValue.class && type != Object.class) return null;
        return wrap(context, js);
    }

    public JSValue call(JSObject thiz, Object... args) {
        return context.guard(cx -> {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) jsArgs[i] = toJS(cx, context, args[i]);
            Scriptable self = thiz == null ? context.scope() : (Scriptable) thiz.value;
            return wrap(context, ((Function) value).call(cx, context.scope(), self, jsArgs));
        });
    }
}
