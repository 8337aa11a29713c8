/*
 * An exception whose message is the connectivity string resource, read at construction.
 */
package com.android.MischiefMaker.util

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R

class ConnectivityException(): Exception(AppClass.ctx.getString(R.string.connectivity_exception_message))
