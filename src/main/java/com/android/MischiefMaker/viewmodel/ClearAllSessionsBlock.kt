/*
 * Suspend step asking the repository to clear every stored user session.
 */
package com.android.MischiefMaker.viewmodel

internal class ClearAllSessionsBlock
    (private val model : HomeViewModel)
{
    suspend fun run()
    {
        model.userRepository.clearAllUserSession()
    }
}
