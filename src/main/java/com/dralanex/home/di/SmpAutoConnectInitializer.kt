/*
 * Declares an empty module-internal class with no members, parameters or behavior.
 */
package com.dralanex.home.di

internal class SmpAutoConnectInitializer
