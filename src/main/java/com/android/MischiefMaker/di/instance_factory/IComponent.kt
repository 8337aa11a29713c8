package com.android.MischiefMaker.di.instance_factory

// IComponent is a Marker Interface
interface IComponent {
}
