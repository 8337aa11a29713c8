/*
 * Declares a javax.inject scope annotation that stays readable at runtime through reflection.
 */
package com.android.MischiefMaker.di.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
