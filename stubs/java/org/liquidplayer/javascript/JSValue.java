// Stand-in for LiquidCore's org.liquidplayer.javascript.JSValue: a JavaScript value held in a JSContext (Rhino).
// Only the members the trainer calls. Java values given to the constructor are converted the LiquidCore way:
// JSONObject/JSONArray/Map/List become JS objects/arrays, numbers/strings/booleans stay primitives.
package org.liquidplayer.javascript;

import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.json.JsonParser;

public class JSValue {
    protected JSContext context;
    protected Object value; // a Rhino value

    public JSValue(JSContext ctx) { this(ctx, Context.getUndefinedValue(), true); }

    public JSValue(JSContext ctx, Object val) {
        this(ctx, val == null ? null : JSContext.run(cx -> toJS(cx, ctx, val)), true);
    }

    JSValue(JSContext ctx, Object rhinoValue, boolean raw) {
        this.context = ctx;
        this.value = rhinoValue;
    }

    static Object parseJson(Context cx, JSContext ctx, String json) {
        try {
            return new JsonParser(cx, ctx.scope()).parseValue(json);
        } catch (JsonParser.ParseException e) {
            throw Context.reportRuntimeError(e.getMessage());
        }
    }

    /** Java value to Rhino value. */
    static Object toJS(Context cx, JSContext ctx, Object val) {
        if (val == null) return null;
        if (val instanceof JSValue) return ((JSValue) val).value;
        if (val instanceof JSONObject || val instanceof JSONArray) return parseJson(cx, ctx, val.toString());
        if (val instanceof Map) return parseJson(cx, ctx, new JSONObject((Map<?, ?>) val).toString());
        if (val instanceof List) return parseJson(cx, ctx, new JSONArray((List<?>) val).toString());
        if (val instanceof Number) return ((Number) val).doubleValue();
        if (val instanceof Character) return val.toString();
        if (val instanceof String || val instanceof Boolean) return val;
        return Context.javaToJS(val, ctx.scope());
    }

    static JSValue wrap(JSContext ctx, Object rhinoValue) {
        if (rhinoValue instanceof Function) return new JSFunction(ctx, (Function) rhinoValue);
        if (rhinoValue instanceof Scriptable) return new JSObject(ctx, (Scriptable) rhinoValue);
        return new JSValue(ctx, rhinoValue, true);
    }

    public boolean isUndefined() { return value instanceof Undefined; }
    public boolean isNull() { return value == null; }
    public boolean isArray() { return value instanceof NativeArray; }
    public boolean isObject() { return value instanceof Scriptable && !(value instanceof Undefined); }
    public boolean isFunction() { return value instanceof Function; }

    public JSObject toObject() {
        if (this instanceof JSObject) return (JSObject) this;
        if (value instanceof Function) return new JSFunction(context, (Function) value);
        Scriptable obj = JSContext.run(cx -> Context.toObject(value, context.scope()));
        return new JSObject(context, obj);
    }

    public JSFunction toFunction() {
        if (this instanceof JSFunction) return (JSFunction) this;
        if (value instanceof Function) return new JSFunction(context, (Function) value);
        throw new JSException(new IllegalStateException("JSValue is not a function"));
    }

    @SuppressWarnings("rawtypes")
    public JSArray toJSArray() {
        if (!isArray()) throw new JSException(new IllegalStateException("JSValue is not an array"));
        return new JSArray<JSValue>(context, (NativeArray) value);
    }

    public Double toNumber() { return JSContext.run(cx -> Context.toNumber(value)); }
    public Boolean toBoolean() { return Context.toBoolean(value); }

    /** JSON text of the value, or null where JSON has none (undefined, functions). */
    public String toJSON() {
        Object json = JSContext.run(cx -> NativeJSON.stringify(cx, context.scope(), value, null, null));
        return json instanceof Undefined ? null : json.toString();
    }

    @Override public String toString() {
        return JSContext.run(cx -> Context.toString(value));
    }
}
