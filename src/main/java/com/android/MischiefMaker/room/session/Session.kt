/*
 * Room entity holding one session row, keyed by session_id, with its access token, active flag and
 * profile.
 */
package com.android.MischiefMaker.room.session

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.MischiefMaker.model.auth.ProfileModel

@Entity
data class Session(

    @PrimaryKey var session_id: String,
    var access_token: String,
    var isActiveSession: Boolean = false,
    var profileModel: ProfileModel


)
