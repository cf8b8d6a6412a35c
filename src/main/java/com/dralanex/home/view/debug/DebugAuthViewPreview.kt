package com.dralanex.home.view.debug

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.data.repository.auth.DecodedJwtToken
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuthViewState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugTokenViewState

/**
 * Composable preview function for the DebugAuthView composable.
 */
val debugAuthViewPreview: @Composable () -> Unit = {

    val list = listOf(
        DebugTokenViewState(
            id = "access",
            value = "eyJ0eXAiOiJKV1QiLCJhbGciOiJIUzI1NiJ9.eyJpc3MiOiJo" +
                    "dHRwczovL3Rlc3QtYXBpLnNrb292ZS5jb20vYXBpL3YxLjYvYXV0aGVu" +
                    "dGljYXRlIiwiaWF0IjoxNzMyNzQ2MDg2LCJleHAiOjE3MzU3NzAwODYsI" +
                    "m5iZiI6MTczMjc0NjA4NiwianRpIjoiWHVaMW1xWjdydWRFSjN3ZCIsIn" +
                    "N1YiI6IjY2NTkyIiwicHJ2IjoiYmU2OGUxYTgyY2MyZjg4MDRmMmEzMGF" +
                    "jYTZhNWQ4NDFlNmEyZDcyYSJ9.MFX_TzyvT0Eg08d6i5VuRUez-RrU_fe" +
                    "WlKqmiFsbvnc"
        ),
        DebugTokenViewState(
            id = "roland_id",
            value = "eyJhbGciOiJSUzI1NiIsInR5cCI6IkpXVCJ9.roland-id-token-sample"
        ),
        DebugTokenViewState(
            id = "roland_refresh",
            value = "roland-refresh-token-sample-0123456789"
        )
    )

    val token = DecodedJwtToken(
        header = DecodedJwtToken.Header(
            typ = "JWT",
            alg = "SHA256"
        ),
        payload = DecodedJwtToken.Payload(
            sub = "66592",
            iss = "https://preview-api.service.example/authenticate",
            iat = 1732746086,
            exp = 1735776086
        )
    )

    DebugAuthView(
        state = DebugAuthViewState(true, token, list)
    )
}
