// Stand-in for LiquidCore's org.liquidplayer.javascript.JSException: a JavaScript error raised in a JSContext.
package org.liquidplayer.javascript;

public class JSException extends RuntimeException {
    public JSException(Throwable cause) { super(cause.getMessage(), cause); }
}
