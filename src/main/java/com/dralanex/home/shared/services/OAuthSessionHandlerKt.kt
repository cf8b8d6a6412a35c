package com.dralanex.home.shared.services
