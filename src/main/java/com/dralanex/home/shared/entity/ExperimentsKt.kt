package com.dralanex.home.shared.entity
