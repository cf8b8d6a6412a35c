/*
 * Page position passed to the callbacks; page counts from one.
 */
package component.subscription.views.benefit.slider.model

data class Info(
    val numberOfPages: Int,
    val page: Int
)
