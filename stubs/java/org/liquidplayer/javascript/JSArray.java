// Stand-in for LiquidCore's org.liquidplayer.javascript.JSArray: a JavaScript array seen as a java.util.List
// (elements are JSValues; read-only here, which is all the trainer needs).
package org.liquidplayer.javascript;

import java.util.AbstractList;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;

public class JSArray<T> extends AbstractList<T> {
    private final JSContext context;
    private final NativeArray array;

    JSArray(JSContext ctx, NativeArray array) {
        this.context = ctx;
        this.array = array;
    }

    @SuppressWarnings("unchecked")
    @Override public T get(int index) {
        return (T) JSContext.run(cx -> JSValue.wrap(context, ScriptableObject.getProperty(array, index)));
    }

    @Override public int size() { return (int) array.getLength(); }
}
