package com.dralanex.home.shared.util.extensions

import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// simple wrapper to catch exceptions and emit them as a result
fun <T> Flow<T>.result(): Flow<Result<T>> =
    flow {
        // An exception ends collection. One failure is emitted after any earlier successes, then
        // nothing more.
        try {
            collect {
                emit(Result.success(it))
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception){
            Log.e(e)
            emit(Result.failure(e))
        }
    }
