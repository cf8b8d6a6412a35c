// Stand-in for LiquidCore's org.liquidplayer.javascript.JSON: JSON.parse into a JSContext (Rhino).
package org.liquidplayer.javascript;

public class JSON {
    public static JSValue parse(JSContext ctx, String json) {
        return new JSValue(ctx, ctx.guard(cx -> JSValue.parseJson(cx, ctx, json)), true);
    }
}
