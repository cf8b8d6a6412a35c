/*
 * Declares the callbacks a host implements. They cover step navigation, lesson assessment results,
 * auth tokens and errors, premium status and offer outcomes, tracking, and requests to show
 * profile, support, rating, hybrid learning or keyboard screens.
 */
package com.dralanex.home.shared.services.host

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

interface HostInterface {
    fun onStepNavCloseRequested()
    fun onStepNavNextRequested()
    fun onLessonAssessmentCompleted(answer: LessonAssessmentAnswer)
    fun onAuthTokenReceived(userId: String, email: String, newsletterConsent: Boolean?)
    fun reportAuthError()
    fun onPremiumStatusChanged(isPremium: Boolean, isTrial: Boolean, plan: String, interval: String)
    fun onOffersFinished(requestId: String, purchased: Boolean)
    fun resetTracking()
    fun simulateJsFatal()
    fun showProfile()
    fun signOut()
    fun presentAppRatingDialog()
    fun showContactSupportPage()
    fun showHybridLearning()
    fun showKeyboardSettings()
    fun trackEvent(eventMap: Map<String, Any>, fromTrainer: Boolean)
}
