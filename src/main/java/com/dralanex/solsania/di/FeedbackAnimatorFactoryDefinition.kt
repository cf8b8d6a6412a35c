/*
 * Builds a FeedbackAnimatorFactory from the animation factory and the feedback store found in the
 * given Koin scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import com.dralanex.solsania.view.hud.feedback.FeedbackAnimatorFactory
import com.dralanex.solsania.view.hud.feedback.FeedbackStore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackAnimatorFactoryDefinition : Function2<Scope, DefinitionParameters, FeedbackAnimatorFactory> {
    /**
     * Each call constructs a fresh instance, and both dependencies must be resolvable in that
     * scope before it can succeed.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): FeedbackAnimatorFactory =
        FeedbackAnimatorFactory(
            audioVisualAnimationFactory = scope.get<AudioVisualAnimationFactory>(),
            feedbackStore = scope.get<FeedbackStore>(),
        )
}
