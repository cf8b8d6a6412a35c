/*
 * Implements the home module's HostInterface by passing each request to the matching HomeBridge
 * callback. Requests include showing the profile, tracking an event, and reporting auth or premium
 * changes. This hands actions from the native home UI to the React Native module, and no method
 * does any work beyond that one call.
 */
package com.dralanex.piano.component.view.implementation

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.piano.Bridges.HomeBridge

/**
 * The bridge is fetched through getHomeBridge on every call instead of being stored, so each
 * request goes to whatever bridge the supplier returns at that moment.
 */
class Dralanex1HostInterface(private val getHomeBridge: () -> HomeBridge) : HostInterface {
    override fun showProfile() {
        getHomeBridge().onShowProfileCallback()
    }

    override fun showKeyboardSettings() {
        getHomeBridge().onShowKeyboardSettingsCallback()
    }

    override fun showHybridLearning() {
        getHomeBridge().onShowHybridLearningCallback()
    }

    override fun onLessonAssessmentCompleted(answer: LessonAssessmentAnswer) {
        getHomeBridge().onLessonAssessmentCompletedCallback(answer)
    }

    override fun presentAppRatingDialog() {
        getHomeBridge().presentAppRatingDialogCallback()
    }

    override fun trackEvent(eventMap: Map<String, Any>, fromTrainer: Boolean) {
        getHomeBridge().onEventTracking(eventMap)
    }

    override fun onStepNavCloseRequested() {
        getHomeBridge().onStepNavCloseRequestedCallback()
    }

    override fun onStepNavNextRequested() {
        getHomeBridge().onStepNavNextRequestedCallback()
    }

    override fun onOffersFinished(requestId: String, purchased: Boolean) {
        getHomeBridge().onOffersFinished(requestId, purchased)
    }

    override fun showContactSupportPage() {
        getHomeBridge().onShowContactSupportPageCallback()
    }

    override fun reportAuthError() {
        getHomeBridge().onReportAuthErrorCallback()
    }

    override fun signOut() {
        getHomeBridge().onSignOutRequestedCallback()
    }

    /**
     * newsletterConsent is passed through as it is, including null.
     */
    override fun onAuthTokenReceived(userId: String, email: String, newsletterConsent: Boolean?) {
        getHomeBridge().onAuthTokenReceived(userId, email, newsletterConsent)
    }

    override fun onPremiumStatusChanged(isPremium: Boolean, isTrial: Boolean, plan: String, interval: String) {
        getHomeBridge().onPremiumStatusChanged(isPremium, isTrial, plan, interval)
    }

    override fun simulateJsFatal() {
        getHomeBridge().onSimulateJsFatal()
    }

    override fun resetTracking() {
        getHomeBridge().onResetTracking()
    }
}
