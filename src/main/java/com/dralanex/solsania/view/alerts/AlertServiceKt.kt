package com.dralanex.solsania.view.alerts
