// Stand-in for Firebase's com.google.firebase.ktx.Firebase: Firebase is served, but it needs the Google services
// config (google-services.json) this app does not have, and its ktx packages are not served. A plain stand-in: the
// entry point the analytics extension hangs from.
package com.google.firebase.ktx

object Firebase
