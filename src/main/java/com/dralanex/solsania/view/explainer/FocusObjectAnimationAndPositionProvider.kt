/*
 * Joins object position lookup and focus animation in one provider contract.
 */
package com.dralanex.solsania.view.explainer

interface FocusObjectAnimationAndPositionProvider : ObjectPositionProvider, FocusObjectAnimationProvider
