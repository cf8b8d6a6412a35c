package com.dralanex.home.shared.ui.viewmodel.songs
