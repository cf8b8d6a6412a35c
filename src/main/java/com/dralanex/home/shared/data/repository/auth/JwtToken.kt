package com.dralanex.home.shared.data.repository.auth
