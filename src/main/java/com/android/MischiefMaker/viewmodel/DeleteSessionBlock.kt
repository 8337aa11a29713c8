/*
 * Suspend step that passes its one session to the view model's repository for deletion.
 */
package com.android.MischiefMaker.viewmodel

import com.android.MischiefMaker.room.session.Session

internal class DeleteSessionBlock(private val model : HomeViewModel, private val session : Session) {
    suspend fun run()
    {
        model.userRepository.deleteSession(session)
    }
}
