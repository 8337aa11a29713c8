/*
 * Builds Dagger components on request. A ScreenComponent is built on top of the application's
 * component and stored in a private field, and any other class raises IllegalArgumentException.
 */
package com.android.MischiefMaker.di.instance_factory

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.component.DaggerScreenComponent
import com.android.MischiefMaker.di.component.ScreenComponent
import kotlin.reflect.KClass

object  ComponentFactory {
    private var screenComponent:ScreenComponent? = null
    @Suppress("UNCHECKED_CAST")
    fun <T: IComponent> createComponent(componentClass: KClass<T>): T{
        return when(componentClass){
            ScreenComponent::class ->{
                DaggerScreenComponent.builder().
                appComponent(AppClass.appComponent).build().apply {
                    // Each call builds a new component and overwrites the one stored before.
                    screenComponent = this
                } as T
            }
            else -> throw IllegalArgumentException("Unknown Component class: ${componentClass.simpleName}")
        }
    }
}
