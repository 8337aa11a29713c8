package com.android.MischiefMaker.base.base_components

class BaseEvent<T>(internal val data : T){

   private var hasBeenHandled: Boolean = false

   //this function will return the data only once
   fun getEventIfNotHandled(): T? {
      // First call returns data and marks it handled; later calls return null.
      return if (hasBeenHandled)
         null
      else
      {
         hasBeenHandled = true
         data
      }
   }

   // The property form most callers use
   val eventIfNotHandled: T? @JvmName("eventIfNotHandled") get() = getEventIfNotHandled()
}
