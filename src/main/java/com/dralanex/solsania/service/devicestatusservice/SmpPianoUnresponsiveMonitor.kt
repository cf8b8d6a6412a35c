package com.dralanex.solsania.service.devicestatusservice

/**
 * Tracks connection generations of the piano link and allows a single unresponsiveness
 * confirmation per generation. Repeated control timeouts on the same link are ignored.
 */
class SmpPianoUnresponsiveMonitor(
    private val nowMillis: () -> Long,
) {
    private var linkId: Int = 0
    private var connectedAtMillis: Long? = null
    private var lastMidiInAtMillis: Long? = null
    private var reportedLinkId: Int? = null

    data class Snapshot(
        val secondsSinceConnect: Long,
        val secondsSinceLastMidiIn: Long?,
    )

    @Synchronized
    fun onStageChanged(isConnected: Boolean) {
        if (!isConnected) {
            connectedAtMillis = null
            return
        }
        /**
         * Repeated connected stages keep the same generation; linkId only advances after a
         * disconnect has cleared connectedAtMillis.
         */
        if (connectedAtMillis != null) return // link already active for this generation
        linkId++
        connectedAtMillis = nowMillis()
    }

    @Synchronized
    fun onMidiIn() {
        lastMidiInAtMillis = nowMillis()
    }

    /**
     * Returns the current link id while connected and not yet reported for this link
     * generation, or null to skip.
     */
    @Synchronized
    fun onControlTimeout(): Int? {
        val connectedAt = connectedAtMillis ?: return null
        val link = linkId
        if (reportedLinkId == link) return null // already reported for this link
        return link
    }

    /**
     * Records [link] as reported. Returns a timing snapshot, or null if not connected, if [link]
     * is not the active generation, or if it was already confirmed.
     */
    @Synchronized
    fun confirm(link: Int): Snapshot? {
        val connectedAt = connectedAtMillis ?: return null
        // A link id handed out before a reconnect no longer matches, so a stale confirmation is
        // dropped.
        if (link != linkId) return null
        // onControlTimeout does not mark the link, so several timeouts can return the same id;
        // only the first confirm wins.
        if (reportedLinkId == linkId) return null
        reportedLinkId = linkId
        val now = nowMillis()
        // Integer division truncates, e.g. connected at 1000 and now 62500 gives 61 seconds.
        val secondsSinceConnect = (now - connectedAt) / 1000
        val lastMidiIn = lastMidiInAtMillis
        // lastMidiInAtMillis is never reset on disconnect, so this can predate the current link.
        val secondsSinceLastMidiIn = lastMidiIn?.let { (now - it) / 1000 }
        return Snapshot(
            secondsSinceConnect = secondsSinceConnect,
            secondsSinceLastMidiIn = secondsSinceLastMidiIn,
        )
    }
}
