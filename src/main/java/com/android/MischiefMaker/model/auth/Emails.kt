/*
 * Holds a mutable list of email strings that starts empty.
 */
package com.android.MischiefMaker.model.auth

import java.util.ArrayList

class Emails {
    var list: ArrayList<String> = arrayListOf()
}
