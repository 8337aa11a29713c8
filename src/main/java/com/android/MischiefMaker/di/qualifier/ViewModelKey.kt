/*
 * Defines the map key that files a bound ViewModel under its class. Runtime retention and function
 * or accessor targets let it sit on @Binds or @Provides methods.
 */
package com.android.MischiefMaker.di.qualifier

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER)
annotation class ViewModelKey(
        val value: KClass<out ViewModel>
)
