/*
 * Declares a second javax.inject scope annotation, separate from ApplicationScope, also kept at
 * runtime.
 */
package com.android.MischiefMaker.di.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenScope
