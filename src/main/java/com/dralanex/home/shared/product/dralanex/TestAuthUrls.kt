/*
 * Test login and logout endpoint URLs, both built on one shared base URL.
 */
package com.dralanex.home.shared.product.dralanex

private const val TEST_BASE_URL = "https://test-api.vendor.example/api/v1.6"

const val TEST_LOGIN_URL = "$TEST_BASE_URL/authenticate"

const val TEST_LOGOUT_URL = "$TEST_BASE_URL/logout"
