/*
 * Builds a titled Lottie animator from a title and an animation resource name.
 */
package com.dralanex.solsania.view.explainer.animators

typealias ExplainerTitledLottieAnimatorFactory = (title: String, lottieAnimationResource: String) -> ExplainerTitledLottieAnimator
