/*
 * Builds the test login and logout endpoint URLs from one shared base address.
 */
package com.dralanex.home.shared.domain.useCase.debug

private const val TEST_BASE_URL = "https://test-api.learning-app.example/api/v1.6"

const val TEST_LOGIN_URL = "$TEST_BASE_URL/authenticate"

const val TEST_LOGOUT_URL = "$TEST_BASE_URL/logout"
