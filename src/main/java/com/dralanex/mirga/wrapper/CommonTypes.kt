package com.dralanex.mirga.wrapper
