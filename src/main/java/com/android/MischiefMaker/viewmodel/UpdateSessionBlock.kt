/*
 * Suspend step passing its session to the view model's repository to be updated.
 */
package com.android.MischiefMaker.viewmodel

import com.android.MischiefMaker.room.session.Session

internal class UpdateSessionBlock(
    private val model : HomeViewModel,
    private val session: Session) {
    suspend fun run() {
        model.userRepository.updateSession(session)
    }
}
