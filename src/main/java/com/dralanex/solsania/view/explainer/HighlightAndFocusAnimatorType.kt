/*
 * Joins the highlight and focus contracts so one object can serve both.
 */
package com.dralanex.solsania.view.explainer

interface HighlightAndFocusAnimatorType : HighlightAnimatorType, FocusAnimatorType
