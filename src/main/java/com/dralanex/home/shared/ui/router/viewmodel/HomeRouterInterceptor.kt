/*
 * Binds the shared Interceptor contract to the home router's state, action and effect types.
 */
package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.platform.Interceptor

interface HomeRouterInterceptor :
    Interceptor<
            HomeRouterState,
            HomeRouterAction,
            HomeRouterEffect
            >
