package com.dralanex.home.component

/**
 * Marker annotation for the previews of the shared home components.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class HomePreview

/**
 * Marker annotation for previews across the supported devices.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class MyDevices
