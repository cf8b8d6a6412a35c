/*
 * Renders one row of the debug panel's lazy list by looking up the row at the given index in items
 * and drawing either a group header or a section card whose body depends on the section's enum
 * value. Most section bodies receive the shared DebugPanelState and the dispatch callback. The
 * streak, SMP device and telemetry sections instead get a remembered adapter that wraps their own
 * action type in a DebugPanelAction before calling dispatch. The work goes through the Compose
 * Composer directly, so each startReplaceGroup is matched by an endReplaceGroup in the same
 * branch. Change checks on scope and index decide whether the row recomposes or is skipped.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelAction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelTestIds
import com.dralanex.home.shared.ui.viewmodel.debug.DebugSection
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDeviceDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDeviceDebugState
import com.dralanex.home.shared.ui.viewmodel.debug.StreakDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.StreakDebugState
import com.dralanex.home.shared.ui.viewmodel.debug.TelemetryStatsDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.TelemetryStatsDebugState

/** Item content of the debug panel list: a group header or a section card per row. */
@Suppress("UNCHECKED_CAST")
class DebugRowItemContent(
    private val items: List<DebugRow>,
    private val state: DebugPanelState,
    private val dispatch: (DebugPanelAction) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Called by the lazy list for each item with its index. changed carries what the caller
     * already knows about whether scope and index changed, and this is merged into dirty before
     * the skip decision.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Attaches source information for Compose tooling to the current group and does not affect
        // what is drawn.
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // dirty starts as the caller's flags and gains bits for any argument the caller left
        // undetermined.
        var dirty = changed
        // When the bits under mask 6 are zero, the caller gave no answer for scope, so the
        // composer compares it with the stored value and records 4 if it changed or 2 if it did
        // not.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The same check applies to index under mask 48, recording 32 if it differs from last time
        // or 16 if it is the same.
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless dirty masked with 147 equals 146. For example, changed = 0 with
        // both arguments unchanged gives dirty = 2 or 16 = 18, and 18 and 147 = 18, so the row
        // runs. With changed = 144 and an unchanged scope, dirty becomes 146, which lets the
        // composer skip. Bit 1 of dirty is passed along for the composer's own decision.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            // Trace events are emitted only while a trace is recording, and this start is paired
            // with the traceEventEnd at the bottom of the branch.
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }

            // This throws IndexOutOfBoundsException if index is outside items, so items must be
            // the same list whose size the lazy list was given.
            val row = items[index]
            // Wraps the row in a replace group so that a row changing between Header and Section
            // gets fresh slots instead of reusing those of the other shape.
            composer.startReplaceGroup(-1813844590)
            sourceInformation(composer, "CN(row):DebugPanelView.kt#216gxr")
            // Each branch opens and closes its own group with a distinct key, which keeps the slot
            // table balanced whichever row type is shown.
            when (row) {
                is DebugRow.Header -> {
                    composer.startReplaceGroup(911318805)
                    sourceInformation(composer, "335@15105L30")
                    // A header is drawn from row.tab alone and receives neither state nor
                    // dispatch.
                    DebugPanelGroupHeader(row.tab, composer, 0)
                    composer.endReplaceGroup()
                }

                is DebugRow.Section -> {
                    composer.startReplaceGroup(911324566)
                    sourceInformation(composer, "340@15364L2742,337@15195L2911")
                    // The card takes a title, a test id built from the section and a content
                    // lambda. rememberComposableLambda keeps that lambda across recompositions,
                    // and the body below runs only when the card composes it.
                    DebugPanelSectionCard(
                        row.section.title,
                        DebugPanelTestIds.section(row.section),
                        rememberComposableLambda(-770893169, true, { contentComposer: Composer, contentChanged: Int ->
                            sourceInformation(contentComposer, "C:DebugPanelView.kt#216gxr")
                            // The content lambda makes its own skip decision from contentChanged
                            // using masks 3 and 2, separately from the row-level check above.
                            if (contentComposer.shouldExecute(contentChanged and 3 != 2, contentChanged and 1)) {
                                if (isTraceInProgress()) {
                                    traceEventStart(
                                        -770893169,
                                        contentChanged,
                                        -1,
                                        "com.dralanex.home.view.debug.DebugPanelContentArea.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DebugPanelView.kt:341)",
                                    )
                                }
                                // Picks the body for the section. Most branches pass the whole
                                // DebugPanelState and dispatch, while a few pass only the part of
                                // the state or the callback they use.
                                when (row.section) {
                                    DebugSection.CONTENT_VERSION -> {
                                        contentComposer.startReplaceGroup(-2093956008)
                                        sourceInformation(contentComposer, "343@15503L41")
                                        DebugPanelContentSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.ENVIRONMENT -> {
                                        contentComposer.startReplaceGroup(-2093951844)
                                        sourceInformation(contentComposer, "345@15633L45")
                                        DebugPanelEnvironmentSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.RELEASE_TAG -> {
                                        contentComposer.startReplaceGroup(-2093948581)
                                        sourceInformation(contentComposer, "346@15735L44")
                                        DebugPanelReleaseTagSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.AVAILABLE_RELEASES -> {
                                        contentComposer.startReplaceGroup(-2093944094)
                                        sourceInformation(contentComposer, "348@15875L51")
                                        DebugPanelAvailableReleasesSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.TRAINER_SETTINGS -> {
                                        contentComposer.startReplaceGroup(-2093939456)
                                        sourceInformation(contentComposer, "350@16020L49")
                                        DebugPanelTrainerSettingsSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    // The SMP device body is drawn only when state.smp is
                                    // non-null; otherwise the card is still drawn, but with an
                                    // empty body.
                                    DebugSection.SMP_DEVICE -> {
                                        contentComposer.startReplaceGroup(-487461081)
                                        sourceInformation(contentComposer, "")
                                        // Read once into a local so that the null check and the
                                        // later use of smp.device see the same value.
                                        val smp = state.smp
                                        if (smp != null) {
                                            contentComposer.startReplaceGroup(-487461081)
                                            sourceInformation(contentComposer, "*353@16250L120,353@16217L153")
                                            // Marks the start of the remember block for tooling;
                                            // the marker end after the adapter is stored closes
                                            // it.
                                            sourceInformationMarkerStart(contentComposer, 1366730203, "CC(remember):DebugPanelView.kt#9igjgp")
                                            // The adapter is rebuilt only when dispatch differs
                                            // from the value seen last time, or when the
                                            // remembered slot is still empty on first composition.
                                            // Otherwise the stored adapter is reused, so
                                            // DebugPanelSmpSection gets the same callback
                                            // instance.
                                            val dispatchChanged = contentComposer.changed(dispatch)
                                            var smpDispatch = contentComposer.rememberedValue()
                                            if (dispatchChanged || smpDispatch === Composer.Empty) {
                                                smpDispatch = object : (SmpDeviceDebugAction) -> Unit {
                                                    override fun invoke(action: SmpDeviceDebugAction) {
                                                        // Wraps the device-level action in
                                                        // DebugPanelAction.SmpDevice so that the single
                                                        // dispatch handles it.
                                                        dispatch(DebugPanelAction.SmpDevice(action))
                                                    }
                                                }
                                                contentComposer.updateRememberedValue(smpDispatch)
                                            }
                                            sourceInformationMarkerEnd(contentComposer)
                                            // The cast is unchecked because rememberedValue
                                            // returns Any?, and this slot only ever stores this
                                            // adapter type.
                                            DebugPanelSmpSection(
                                                smp.device,
                                                smpDispatch as (SmpDeviceDebugAction) -> Unit,
                                                contentComposer,
                                                SmpDeviceDebugState.`$stable`,
                                            )
                                            contentComposer.endReplaceGroup()
                                        } else {
                                            // When smp is null, an empty group with a different
                                            // key is recorded, so the composer can tell the null
                                            // and non-null shapes apart when smp appears or
                                            // disappears.
                                            contentComposer.startReplaceGroup(-487461082)
                                            contentComposer.endReplaceGroup()
                                        }
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.DEBUG_SHORTCUTS -> {
                                        contentComposer.startReplaceGroup(-2093924193)
                                        sourceInformation(contentComposer, "358@16497L48")
                                        DebugPanelDebugShortcutsSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.TOASTS -> {
                                        contentComposer.startReplaceGroup(-2093921008)
                                        sourceInformation(contentComposer, "359@16597L33")
                                        // The toasts body needs only dispatch and reads no state.
                                        DebugPanelToastsSection(dispatch, contentComposer, 0)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.ACCOUNT_AUTH -> {
                                        contentComposer.startReplaceGroup(-2093918094)
                                        sourceInformation(contentComposer, "360@16688L35")
                                        // The account auth body reads state only and receives no
                                        // dispatch, so it sends no actions from here.
                                        DebugPanelAccountAuthSection(state, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.PROFILE_PREFERENCES -> {
                                        contentComposer.startReplaceGroup(-2093913853)
                                        sourceInformation(contentComposer, "362@16820L52")
                                        DebugPanelProfilePreferencesSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.CLEAR_LEARNER -> {
                                        contentComposer.startReplaceGroup(-2093909283)
                                        sourceInformation(contentComposer, "364@16963L46")
                                        DebugPanelClearLearnerSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.STREAKS -> {
                                        contentComposer.startReplaceGroup(-2093904989)
                                        sourceInformation(contentComposer, "366@17133L109,366@17094L148")
                                        // Unlike the SMP-based branches, state.streak is passed on
                                        // without a null check.
                                        val streak = state.streak
                                        sourceInformationMarkerStart(contentComposer, -2093903780, "CC(remember):DebugPanelView.kt#9igjgp")
                                        val dispatchChanged = contentComposer.changed(dispatch)
                                        var streakDispatch = contentComposer.rememberedValue()
                                        // Uses the same remember pattern as the SMP branch,
                                        // rebuilding the adapter only when dispatch changes and
                                        // wrapping each StreakDebugAction in
                                        // DebugPanelAction.Streak.
                                        if (dispatchChanged || streakDispatch === Composer.Empty) {
                                            streakDispatch = object : (StreakDebugAction) -> Unit {
                                                override fun invoke(action: StreakDebugAction) {
                                                    dispatch(DebugPanelAction.Streak(action))
                                                }
                                            }
                                            contentComposer.updateRememberedValue(streakDispatch)
                                        }
                                        sourceInformationMarkerEnd(contentComposer)
                                        DebugPanelStreaksSection(
                                            streak,
                                            streakDispatch as (StreakDebugAction) -> Unit,
                                            contentComposer,
                                            StreakDebugState.`$stable`,
                                        )
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.ACHIEVEMENTS -> {
                                        contentComposer.startReplaceGroup(-2093897475)
                                        sourceInformation(contentComposer, "370@17332L46")
                                        DebugPanelAchievementsSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.ACTIVITY_STATS -> {
                                        contentComposer.startReplaceGroup(-486157872)
                                        sourceInformation(contentComposer, "")
                                        // Activity stats come from the SMP state's telemetryStats,
                                        // so this body is also empty while state.smp is null.
                                        val smp = state.smp
                                        if (smp != null) {
                                            contentComposer.startReplaceGroup(-486157872)
                                            sourceInformation(contentComposer, "*373@17581L125,373@17530L176")
                                            sourceInformationMarkerStart(contentComposer, -232475013, "CC(remember):DebugPanelView.kt#9igjgp")
                                            val dispatchChanged = contentComposer.changed(dispatch)
                                            var statsDispatch = contentComposer.rememberedValue()
                                            // The remembered adapter wraps each
                                            // TelemetryStatsDebugAction in
                                            // DebugPanelAction.TelemetryStats and is rebuilt only
                                            // when dispatch changes or the slot is empty.
                                            if (dispatchChanged || statsDispatch === Composer.Empty) {
                                                statsDispatch = object : (TelemetryStatsDebugAction) -> Unit {
                                                    override fun invoke(action: TelemetryStatsDebugAction) {
                                                        dispatch(DebugPanelAction.TelemetryStats(action))
                                                    }
                                                }
                                                contentComposer.updateRememberedValue(statsDispatch)
                                            }
                                            sourceInformationMarkerEnd(contentComposer)
                                            DebugPanelActivityStatsSection(
                                                smp.telemetryStats,
                                                statsDispatch as (TelemetryStatsDebugAction) -> Unit,
                                                contentComposer,
                                                TelemetryStatsDebugState.`$stable`,
                                            )
                                            contentComposer.endReplaceGroup()
                                        } else {
                                            contentComposer.startReplaceGroup(-486157873)
                                            contentComposer.endReplaceGroup()
                                        }
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.EXPERIMENTS -> {
                                        contentComposer.startReplaceGroup(-2093881570)
                                        sourceInformation(contentComposer, "378@17829L47")
                                        // The experiments body receives only state.experiments and
                                        // no dispatch.
                                        DebugPanelExperimentsSection(state.experiments, contentComposer, ExperimentsState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.DEBUG_MODE -> {
                                        contentComposer.startReplaceGroup(-2093878278)
                                        sourceInformation(contentComposer, "379@17932L43")
                                        DebugPanelDebugModeSection(state, dispatch, contentComposer, DebugPanelState.`$stable`)
                                        contentComposer.endReplaceGroup()
                                    }

                                    DebugSection.CRASH -> {
                                        contentComposer.startReplaceGroup(-2093875281)
                                        sourceInformation(contentComposer, "380@18026L32")
                                        // The crash body gets dispatch but no state.
                                        DebugPanelCrashSection(dispatch, contentComposer, 0)
                                        contentComposer.endReplaceGroup()
                                    }
                                }
                                // Closes the trace started for the content lambda; the row's trace
                                // is closed separately below.
                                if (isTraceInProgress()) {
                                    traceEventEnd()
                                }
                            } else {
                                // When the content lambda is skipped, the composer jumps past its
                                // group and keeps the slots from the last run.
                                contentComposer.skipToGroupEnd()
                            }
                        }, composer, 54) as (Composer, Int) -> Unit,
                        composer,
                        384,
                    )
                    // Closes the Section group opened before the card.
                    composer.endReplaceGroup()
                }
            }
            // Closes the row group opened before the when, after either branch.
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the row is skipped, the composer keeps the previously composed header or card
            // as it was.
            composer.skipToGroupEnd()
        }
    }
}
