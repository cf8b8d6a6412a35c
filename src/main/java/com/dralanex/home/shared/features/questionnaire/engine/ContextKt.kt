package com.dralanex.home.shared.features.questionnaire.engine
