/*
 * Lists two fetch sources, REMOTE and LOCAL, for callers to choose between.
 */
package com.android.MischiefMaker.util

enum class FetchLevel {
	REMOTE,
	LOCAL
}
