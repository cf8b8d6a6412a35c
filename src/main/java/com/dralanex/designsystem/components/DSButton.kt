package com.dralanex.designsystem.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.dralanex.designsystem.animation.DSEaseInOut
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Duration of the default enabled-change fade, in milliseconds.
 */
const val DS_BUTTON_ENABLED_FADE_MILLIS = 100

/**
 * Resolves which enabled-change animation spec the button scaffold should apply. A non-null
 * [override] always wins. Otherwise styles that opt into this derive a cosmetic fade,
 * and styles that don't return `null` for an instant, unanimated change (no animation machinery at
 * all).
 */
private fun resolveEnabledAnimation(
  style: DSButtonStyle,
  override: AnimationSpec<Float>?,
): AnimationSpec<Float>? =
  when {
    // A non-null override is used even for styles that do not opt into the fade.
    override != null -> override
    style.animatesEnabledChange ->
      tween(
        durationMillis = DS_BUTTON_ENABLED_FADE_MILLIS,
        easing = DSEaseInOut,
      )
    else -> null
  }

/**
 * Convenience helper allowing easy access of the design system button styles.
 * ```kotlin
 * button.primaryMedium
 * ```
 */
val DSTheme.button: DSButtonStyleProvider
  get() = DSButtonStyleProvider(this)

/**
 * A unified button component for the design system that accepts any composable content.
 *
 * Uses the current [DSTheme] from composition locals when `style` is null.
 *
 * Example with text:
 * ```
 * DSButton(
 *   onClick = { /* ... */ },
 * ) {
 *   Text("Click me")
 * }
 * ```
 *
 * Example with icon:
 * ```
 * DSButton(
 *   onClick = { /* ... */ },
 * ) {
 *   Image(
 *      imageVector = Icons.Default.ArrowUpward,
 *      contentDescription = null,
 *      modifier =
 *        Modifier
 *          .size(it.iconSize),
 *    )
 * }
 * ```
 *
 * Example with Text custom style and leading icon in a specific order:
 * ```
 * DSButton(
 *  onClick = { /* ... */ },
 *  style = button.primaryMedium
 * ) {
 *  Image(
 *    imageVector = Icons.Default.ArrowUpward,
 *    contentDescription = null,
 *    modifier =
 *      Modifier
 *        .size(it.iconSize)
 *  )
 *  Spacer(Modifier.width(16.dp))
 *  Text(
 *    style = it.textStyle,
 *    text = "Label"
 *  )
 *  Spacer(Modifier.width(16.dp))
 *  Image(
 *    imageVector = Icons.Default.ArrowUpward,
 *    contentDescription = null,
 *    modifier =
 *      Modifier
 *        .size(it.iconSize)
 *  )
 * }
 *
 * ```
 *
 * @param onClick Called when the button is clicked.
 * @param modifier Optional [Modifier] for this composable.
 * @param interactionSource An optional hoisted [MutableInteractionSource] representing the stream of interactions for this button.
 * @param style The button style configuration. Defaults to the primary medium style.
 * @param enabled Controls the enabled state of this button. When `false`, this button will not be clickable and will appear disabled to accessibility services.
 * @see DSButton that accepts text for simpler usage.
 */
@Composable
fun DSButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  style: DSButtonStyle? = null,
  enabled: Boolean = true,
  enabledChangeAnimation: AnimationSpec<Float>? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  testId: String? = null,
  content: @Composable (RowScope.(currentStyle: DSButtonStyle) -> Unit),
) {
  // With no style given, the current theme's primaryMedium is used.
  val resolvedStyle = style ?: LocalDSTheme.current.button.primaryMedium

  DSButtonScaffold(
    onClick = onClick,
    modifier = modifier.testIdControl(testId),
    style = resolvedStyle,
    enabled = enabled,
    progress = animateEnabledProgress(resolvedStyle, enabled, enabledChangeAnimation),
    source = interactionSource,
    content = content,
  )
}

/**
 * Animates the enabled fraction for the cosmetic fade, or returns `null` when no transition was
 * requested and the button simply enables/disables instantly. `null` also skips the animation
 * machinery entirely.
 */
@Composable
private fun animateEnabledProgress(
  style: DSButtonStyle,
  enabled: Boolean,
  spec: AnimationSpec<Float>?,
): State<Float>? {
  // Returning early skips animateFloatAsState entirely. If the resolved spec switches between null
  // and non-null, that animation state is dropped or started afresh at the current target.
  val resolved = resolveEnabledAnimation(style, spec) ?: return null
  return animateFloatAsState(
    targetValue = if (enabled) 1f else 0f,
    animationSpec = resolved,
    label = "DSButtonEnabled",
  )
}

/**
 * Shared container / interaction scaffolding for every [DSButton] content shape.
 *
 * Each caller hands this a `content` lambda that is responsible for the row's inner content (where
 * it declares any colors it wants tweened itself). The scaffold owns the chrome — shadow, clip, fill
 * / pressed-fill, minimum height, border, ripple, click, padding — so it is written exactly once.
 */
@Composable
private fun DSButtonScaffold(
  onClick: () -> Unit,
  modifier: Modifier,
  style: DSButtonStyle,
  enabled: Boolean,
  progress: State<Float>?,
  source: MutableInteractionSource,
  content: @Composable RowScope.(currentStyle: DSButtonStyle) -> Unit,
) {
  val theme = LocalDSTheme.current
  val isPressed by source.collectIsPressedAsState()
  // The value is non-null only while enabled and pressed, so the draw step otherwise falls through
  // to the faded or resting fill.
  val pressedBackgroundColor = style.pressedBackgroundColor?.takeIf { enabled && isPressed }

  // Interaction flow for the border: disabled > pressed.
  val borderColor = style.borderColor?.let { base ->
    when {
      // The disabled check comes first, so a disabled button never shows the pressed border.
      // Styles with no base border get no border in any state.
      !enabled -> style.disabledBorderColor ?: base
      isPressed -> style.pressedBorderColor ?: base
      else -> base
    }
  }

  // Shadow tier
  val effectiveElevation = if (enabled && (style.shadowElevation > 0.dp || (isPressed && style.hasPressedShadow))) {
    // Tiers are chosen by strict upper bounds; for example, 3.dp maps to elevation2 and 8.dp or
    // more maps to elevation5. A zero-elevation style that shows a shadow only when pressed lands
    // in elevation1. A disabled button always gets elevation0.
    when {
      style.shadowElevation < 2.dp -> theme.effects.elevation1
      style.shadowElevation < 4.dp -> theme.effects.elevation2
      style.shadowElevation < 6.dp -> theme.effects.elevation3
      style.shadowElevation < 8.dp -> theme.effects.elevation4
      else -> theme.effects.elevation5
    }
  } else {
    theme.effects.elevation0
  }

  // Pick the resting background, used when no enabled-fade is requested. A pressed fill always
  // wins.
  val restingBackground = if (enabled) style.backgroundColor else style.disabledBackgroundColor

  // One shape is shared by the elevation, the clip and the border so their outlines match.
  val shape = RoundedCornerShape(style.cornerRadius)

  // Elevation comes before the clip, so the clip affects only the modifiers after it, not the
  // elevation.
  val shadowedModifier =
    modifier
      .dsElevation(effectiveElevation, shape = shape)
      .clip(shape)

  // The fill is painted in a *draw* phase because a color resolves in three different ways, and only
  // a draw-phase read can track an animating value.
  // `Modifier.background` only takes a single resolved `Color`, which makes that impossible.
  val colorModifier =
    shadowedModifier
      .drawBehind {
        // Pressed fill wins, then the faded fill, then the resting fill. The progress value is
        // read here in the draw phase, so each animation frame only redraws and does not
        // recompose.
        val fill =
          when {
            // A pressed fill wins and skips the fade.
            pressedBackgroundColor != null -> pressedBackgroundColor
            // Lerp between the disabled and enabled fills, read in the draw phase.
            progress != null -> lerp(style.disabledBackgroundColor, style.backgroundColor, progress.value)
            // No fade requested: use the resting background.
            else -> restingBackground
          }
        drawRect(fill)
      }
  // The minimum height comes after the fill, so the fill covers the full enforced height.
  val heightConstrainedModifier = colorModifier.defaultMinSize(minHeight = style.minHeight)

  val borderModifier = if (borderColor != null) {
    // The border is drawn after the clip on the same shape, with a fixed 1.dp width.
    heightConstrainedModifier.border(1.dp, borderColor, shape)
  } else {
    heightConstrainedModifier
  }

  // The click comes before padding, so the padded area is part of the touch and ripple region.
  // When enabled is false, clicks are ignored.
  val interactiveModifier = borderModifier.clickable(
    interactionSource = source,
    indication = ripple(color = style.rippleColor),
    enabled = enabled,
    role = Role.Button,
    onClick = onClick,
  )

  // Padding is innermost, so it sits inside the fill, border and touch area and shifts only the
  // content.
  val paddedModifier = interactiveModifier.padding(
    horizontal = style.horizontalPadding,
    vertical = style.verticalPadding,
  )

  Box(modifier = paddedModifier, contentAlignment = Alignment.Center) {
    // A final alpha on the row. In animate mode it lerps towards the 60% disabled alpha in a
    // graphics layer, derived from `progress` like the color-lerp above.
    // In instant mode, it checks a single boolean and skips the animation machinery
    val fadeModifier =
      if (progress != null) {
        // The alpha is read inside the layer block, so the animation only updates the layer. At
        // progress 0 the alpha is 0.6, at 1 it is 1; for example, progress 0.5 gives 0.8.
        Modifier.graphicsLayer { alpha = lerp(0.6f, 1f, progress.value) }
      } else {
        // Instant path: one boolean decides between full alpha and 0.6, with no animation state.
        Modifier.alpha(if (enabled) 1f else 0.6f)
      }
    Row(
      modifier = fadeModifier,
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Content receives the resolved style, so its icon size and text style match the chrome.
      content(style)
    }
  }
}

/**
 * A text-based convenience of the [DSButton].
 *
 * Example:
 * ```
 * DSButton(
 *   onClick = { /* ... */ },
 *   text = "Click me",
 * )
 * ```
 *
 * Custom example:
 * ```
 * DSButton(
 *   onClick = { /* ... */ },
 *   style = button.primaryMedium, // change style
 *   text = "Click me",
 *   leadingIcon = { currentStyle -> // Capture the current style to use instead of the initial style
 *     Image(
 *       imageVector = Icons.Default.ArrowUpward,
 *       contentDescription = null,
 *       modifier =
 *         Modifier
 *           .size(currentStyle.iconSize),
 *     )
 *   },
 *   modifier = Modifier.padding(16.dp), // change padding
 *   interactionSource = remember { MutableInteractionSource() },
 * )
 * ```
 *
 * @param onClick Called when the button is clicked.
 * @param text The text to display as the button label.
 * @param modifier Optional [Modifier] for this composable.
 * @param interactionSource An optional hoisted [MutableInteractionSource] representing the stream of interactions for this button.
 * @param style The button style configuration. Defaults to the primary medium style.
 * @param enabled Controls the enabled state of this button. When `false`, this button will not be clickable and will appear disabled to accessibility services.
 */
@Composable
fun DSButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  style: DSButtonStyle? = null,
  enabled: Boolean = true,
  enabledChangeAnimation: AnimationSpec<Float>? = null,
  leadingIcon: @Composable ((currentStyle: DSButtonStyle) -> Unit)? = null,
  trailingIcon: @Composable ((currentStyle: DSButtonStyle) -> Unit)? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  testId: String? = null,
) {
  // Same fallback as the content overload: the current theme's primaryMedium.
  val style = style ?: LocalDSTheme.current.button.primaryMedium

  // Computed once and shared by the scaffold's fill and alpha and by the label color, so all three
  // fade in step.
  val progress = animateEnabledProgress(style, enabled, enabledChangeAnimation)

  /**
   * Resolves the button label color inside a draw-phase [ColorProducer] rather than directly in the
   * composable.
   *
   * A [ColorProducer] is a lambda the text only *invokes* when (re)drawing, so reading
   * `progress.value` inside it is a draw-state observation rather than a read in composition.
   * Every animation frame re-reads `progress.value` as a *draw* read, without recomposing the
   * content lambda.
   */
  val colorProducer = progress
    ?.let { state ->
      remember(style, state) {
        // Keyed on style and state, so a new producer is made only when one of them changes. It
        // returns the disabled content color at 0 and the content color at 1.
        ColorProducer { lerp(style.disabledContentColor, style.contentColor, state.value) }
      }
    }

  DSButtonScaffold(
    onClick = onClick,
    modifier = modifier.testIdControl(testId),
    style = style,
    enabled = enabled,
    progress = progress,
    source = interactionSource,
    content = { currentStyle ->
      leadingIcon?.let { leadingIcon ->
        Box(modifier = Modifier.size(currentStyle.iconSize), contentAlignment = Alignment.Center) { leadingIcon(currentStyle) }
        // The spacer is emitted only together with the icon, so a button without an icon has no
        // leading gap.
        Spacer(Modifier.width(currentStyle.iconSpacing))
      }

      val rowScopeStyle = currentStyle.textStyle

      // While animating (`progress` non null) the text uses the draw-phase `colorProducer` above,
      // so the tween draws without recomposing the content lambda each frame.
      // On the instant (`progress` null) path it uses the plain color param.
      DSText(
        text = text,
        style = rowScopeStyle,
        color = if (enabled) style.contentColor else style.disabledContentColor,
        colorProducer = colorProducer,
        textAlign = TextAlign.Center,
      )

      trailingIcon?.let { trailingIcon ->
        Spacer(Modifier.width(currentStyle.iconSpacing))
        // A fixed iconSize box gives every icon the same slot, whatever the icon's own size.
        Box(modifier = Modifier.size(currentStyle.iconSize), contentAlignment = Alignment.Center) { trailingIcon(currentStyle) }
      }
    },
  )
}

// region previews

@Preview
@Composable
private fun DSButtonDralanexPreview() {
  DesignSystemPreview {
    DSButtonPreviewContent()
  }
}

@Preview
@Composable
private fun DSButtonSmpPreview() {
  // Renders the same preview content under SmpTheme to compare it with the default theme.
  DesignSystemPreview(SmpTheme) {
    DSButtonPreviewContent()
  }
}

@Composable
internal fun DSButtonPreviewContent() {
  Column(
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    DSButton(
      text = "Label",
      onClick = { },
      style = LocalDSTheme.current.button.primarySmall,
    )

    DSButton(
      text = "Label",
      onClick = { },
      style = LocalDSTheme.current.button.primaryMedium,
    )
    DSButton(
      text = "Label",
      onClick = { },
      style = LocalDSTheme.current.button.primaryLarge,
    )

    // Covers the content-lambda overload, using the text style passed in.
    DSButton(
      onClick = { },
      style = LocalDSTheme.current.button.primaryMedium,
      content = {
        DSText(
          text = "Label",
          style = it.textStyle,
        )
      },
    )
  }
}

// endregion previews
