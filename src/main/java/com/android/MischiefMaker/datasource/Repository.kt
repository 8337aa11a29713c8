package com.android.MischiefMaker.datasource

import com.android.MischiefMaker.network.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class Repository {

    // Runs the given call with this repository as receiver on the default dispatcher.
    private suspend fun runOnBackgroundDispatacher(
        call: suspend Repository.() -> Result
    ): Result {
        // The caller suspends until the call returns, and it gets the call's Result unchanged.
        return withContext(Dispatchers.Default) {
            this@Repository.call()
        }
    }
}
