/*
 * Single navigation signal that tells the edit-profile screen to pop the back stack.
 */
package com.android.MischiefMaker.ui.home.event

sealed class EditProfileNavEvent {
    object PopStack : EditProfileNavEvent()
}
