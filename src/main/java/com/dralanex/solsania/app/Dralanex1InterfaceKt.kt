package com.dralanex.solsania.app
