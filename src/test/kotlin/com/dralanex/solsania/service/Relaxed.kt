package com.dralanex.solsania.service

import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Calls made on a [relaxed] stand-in, as "name" to arguments. */
class CallLog : ArrayList<Pair<String, List<Any?>>>() {
    fun named(name: String) = filter { it.first == name }.map { it.second }
}

/**
 * An implementation of interface [T] for tests: every call is recorded in [calls] and answers a neutral value
 * (an empty flow, list or map, false, 0, or null), unless [answer] gives one.
 */
inline fun <reified T : Any> relaxed(
    calls: CallLog = CallLog(),
    crossinline answer: (name: String, args: List<Any?>) -> Any? = { _, _ -> null },
): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
    val arguments = args?.toList() ?: emptyList()
    when (method.name) {
        "toString" -> return@newProxyInstance "relaxed ${T::class.simpleName}"
        "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
        "equals" -> return@newProxyInstance proxy === arguments.firstOrNull()
    }
    calls += method.name to arguments
    answer(method.name, arguments) ?: when (method.returnType) {
        Boolean::class.javaPrimitiveType -> false
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Double::class.javaPrimitiveType -> 0.0
        Float::class.javaPrimitiveType -> 0f
        Flow::class.java -> emptyFlow<Any>()
        List::class.java -> emptyList<Any>()
        Map::class.java -> emptyMap<Any, Any>()
        else -> null
    }
} as T
