/*
 * Suspend Room queries over the Session table; insert replaces any existing row with the same
 * session_id, and deleteAll clears every row.
 */
package com.android.MischiefMaker.room.session

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SessionDao {

    @Delete
    suspend fun delete(session: Session)


    @Query("DELETE FROM Session")
    suspend fun deleteAll()


    @Query("SELECT * FROM Session")
    suspend fun getAll(): List<Session>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(session: Session)


}
