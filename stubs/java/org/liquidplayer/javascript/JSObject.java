// Stand-in for LiquidCore's org.liquidplayer.javascript.JSObject: a JavaScript object in a JSContext (Rhino).
package org.liquidplayer.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSObject extends JSValue {
    public enum JSPropertyAttribute {
        None(0), ReadOnly(1 << 1), DontEnum(1 << 2), DontDelete(1 << 3);
        public final int value;
        JSPropertyAttribute(int value) { this.value = value; }
    }
    public static final int JSPropertyAttributeNone = 0;
    public static final int JSPropertyAttributeReadOnly = 1 << 1;
    public static final int JSPropertyAttributeDontEnum = 1 << 2;
    public static final int JSPropertyAttributeDontDelete = 1 << 3;

    JSObject(JSContext ctx, Scriptable obj) { super(ctx, obj, true); }

    Scriptable scriptable() { return (Scriptable) value; }

    public JSValue property(String prop) {
        return JSContext.run(cx -> wrap(context, ScriptableObject.getProperty(scriptable(), prop) == Scriptable.NOT_FOUND
                ? org.mozilla.javascript.Context.getUndefinedValue()
                : ScriptableObject.getProperty(scriptable(), prop)));
    }

    public void property(String prop, Object val) { property(prop, val, JSPropertyAttributeNone); }

    public void property(String prop, Object val, int attributes) {
        JSContext.run(cx -> {
            Object js = toJS(cx, context, val);
            Scriptable obj = scriptable();
            // An object that is not a Rhino ScriptableObject gets a plain put here, so the
            // read-only, don't-enum and don't-delete bits are dropped for it; LiquidCore applies
            // the attributes to any object.
            if (attributes == JSPropertyAttributeNone || !(obj instanceof ScriptableObject)) {
                ScriptableObject.putProperty(obj, prop, js);
            } else {
                int rhino = ((attributes & JSPropertyAttributeReadOnly) != 0 ? ScriptableObject.READONLY : 0)
                        | ((attributes & JSPropertyAttributeDontEnum) != 0 ? ScriptableObject.DONTENUM : 0)
                        | ((attributes & JSPropertyAttributeDontDelete) != 0 ? ScriptableObject.PERMANENT : 0);
                ((ScriptableObject) obj).defineProperty(prop, js, rhino);
            }
            return null;
        });
    }
}
