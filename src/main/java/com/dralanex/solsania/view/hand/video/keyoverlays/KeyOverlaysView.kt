/*
 * Lays out a piano keyboard of per-note overlay views and round caption labels over an area of the
 * given size, then drives them. The init block stacks two FrameLayouts, the overlay container
 * beneath the caption container. buildOverlays fills both and stores each overlay and each caption
 * TextView in maps keyed by note number. Callers then switch overlay modes per note and fill
 * captions from a note-to-text map. The whole view fades in and out through one shared
 * ObjectAnimator, and setOctavesRange tears down and rebuilds the keyboard for another octave
 * count.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView
import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.EdgeInsets
import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.util.logger.SLog

class KeyOverlaysView @JvmOverloads constructor(
    val size: Size,
    private val overlayImages: OverlayImages,
    private var octavesCount: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : KeyOverlaysKeyCaptionsViewType(context, attrs, defStyleAttr) {

    private val captionsContainer = FrameLayout(context)
    private val container = FrameLayout(context)
    /**
     * Note number to overlay view; filled only by addOverlay and emptied by setOctavesRange before
     * a rebuild.
     */
    private var overlays = mutableMapOf<Int, AnimatedKeyOverlayView>()
    /**
     * Note number to caption TextView; each TextView's parent is its MaterialCardView, which
     * getCaptionRect and set(_captions) rely on.
     */
    private var captions = mutableMapOf<Int, TextView>()
    /**
     * The running fade, kept so that the next fade can cancel it first.
     */
    private var alphaAnimator: ObjectAnimator? = null

    private val config = Config(context)

    init {
        container.x = 0.0f
        container.y = 0.0f
        // Negative z draws the overlays beneath the caption container added after it.
        container.z = -1.0f
        container.layoutParams = LayoutParams(size.width.toInt(), size.height.toInt())
        // Starts fully transparent until showOverlays fades it in.
        alpha = 0.0f
        addView(container)

        captionsContainer.x = 0.0F
        captionsContainer.y = 0.0F
        captionsContainer.layoutParams = LayoutParams(size.width.toInt(), size.height.toInt())
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(captionsContainer)

        // add key-overlays
        buildOverlays()
    }

    private fun buildOverlays() {
        // Integer division centres the range on middleC: 4 octaves gives 60 - 2 * 12 = 36, and 5
        // octaves also gives 36 because 5 / 2 is 2.
        val mostLeftNote = config.middleC - (octavesCount / 2 * config.keysPerOctave)

        val width = container.layoutParams.width.toDouble()
        val height = container.layoutParams.height.toDouble()

        val heightWithoutOffset = container.layoutParams.height.toDouble()
        // Divides the container height by the AppConfig height percentage to get the larger
        // reference height that whiteKeyToScreenPercentage is applied to.
        val heightForHeightPercentage = heightWithoutOffset / AppConfig.HandVideo.heightPercentage(context)
        // six octaves take the white key height from the container height, others from the screen height
        val whiteKeyHeight = if (octavesCount == 6) {
            AppConfig.HandVideo.whiteKeyHeightPercentage(context, octavesCount) * height
        } else {
            heightForHeightPercentage * AppConfig.HandVideo.whiteKeyToScreenPercentage(context, octavesCount)
        }

        // 1 offset
        val whiteKeyWidth = width / ((7.0 * octavesCount) + 1)
        // Black key height always comes from the container height, unlike whiteKeyHeight.
        val blackKeyHeight = height * AppConfig.HandVideo.blackKeyHeightPercentage(context, octavesCount)
        val blackKeyWidth = whiteKeyWidth * config.blackKeyWidthFactor // black keys are thinner

        // The width holds 7 white keys per octave plus one extra key at the right edge: width 1160
        // with 4 octaves gives whiteKeyWidth 1160 / 29 = 40, whiteKeysWidth 1120 and octaveWidth
        // 280.
        val whiteKeysWidth = width - whiteKeyWidth // 1 offset for right most key
        val octaveWidth = whiteKeysWidth / octavesCount
        // Captions are squares one white key wide, so addCaption's radius of half the width makes
        // them circles.
        val captionSize = Size(whiteKeyWidth, whiteKeyWidth)

        for (octave in 0 until octavesCount) {

            val whiteKeyOffset = octaveWidth * octave

            // add white keys
            for (whiteKey in config.whiteKeys) {
                // indexOf gives the key's position within the octave, so the whiteKeys values must
                // be distinct; the semitone offset itself goes into the note number.
                val i = config.whiteKeys.indexOf(whiteKey)
                // For octave 1 with mostLeftNote 36, the white key at offset 4 is note 36 + 12 + 4
                // = 52.
                val nextNote = mostLeftNote + (config.keysPerOctave * octave) + whiteKey

                // overlay
                val nextKeyX = whiteKeyOffset + (i * whiteKeyWidth)
                val nextKeyY = 0.0

                val rect = Rect(
                    nextKeyX,
                    nextKeyY,
                    whiteKeyWidth,
                    whiteKeyHeight,
                )
                addOverlay(nextNote, rect)

                // caption
                val captionRectX = nextKeyX
                // White key captions sit 70% of the way down the key and share its x and width, so
                // they line up with it.
                val captionRectY = nextKeyY + (rect.height * 0.70)
                val captionRect = Rect(
                    captionRectX,
                    captionRectY,
                    captionSize.width,
                    captionSize.height,
                )
                addCaption(nextNote, captionRect)
            }

            // add black keys
            for (blackKey in config.blackKeys) {
                val i = config.blackKeys.indexOf(blackKey)
                val nextNote = mostLeftNote + (config.keysPerOctave * octave) + blackKey

                // Black keys are placed by a fraction of the octave width rather than between
                // white keys: index 0 in octave 0 with octaveWidth 280 lands at 0.082 * 280 ≈ 23.
                val nextKeyX = whiteKeyOffset + (config.blackKeysOctaveXPercent[i] * octaveWidth)
                val nextKeyY = 0.0
                val rect = Rect(
                    nextKeyX,
                    nextKeyY,
                    blackKeyWidth,
                    blackKeyHeight,
                )
                addOverlay(nextNote, rect)

                // caption
                val captionRectX = nextKeyX - ((captionSize.width - rect.width) / 2.0)
                val captionRectY = nextKeyY + (rect.height * 0.60)
                val captionRect = Rect(
                    captionRectX,
                    captionRectY,
                    captionSize.width,
                    captionSize.height,
                )
                addCaption(nextNote, captionRect)
            }
        }

        // add most right key(white)
        val mostRightNote = config.middleC + (octavesCount / 2 * config.keysPerOctave)

        // overlay
        val nextKeyX = whiteKeysWidth // 1 offset
        val nextKeyY = 0.0
        val rect = Rect(
            nextKeyX,
            nextKeyY,
            whiteKeyWidth,
            whiteKeyHeight,
        )
        // With 4 octaves this is 60 + 24 = 84, one above the last note the loop builds (36 + 36 +
        // 11 = 83), placed at x = whiteKeysWidth.
        addOverlay(mostRightNote, rect)

        // caption
        val captionRectX = nextKeyX
        val captionRectY = nextKeyY + (rect.height * 0.70)
        val captionRect = Rect(
            captionRectX,
            captionRectY,
            captionSize.width,
            captionSize.height,
        )
        addCaption(mostRightNote, captionRect)
    }

    override fun addOverlay(note: Int, rect: Rect) {
        val keyOverlay = AnimatedKeyOverlayView(
            rect = rect,
            overlayImages = overlayImages,
            context = this.context,
        )
        container.addView(keyOverlay)
        overlays.put(note, keyOverlay)
    }

    override fun showOverlays() {
        // Cancelling first and starting from the current alpha lets a fade-in take over a
        // half-done fade-out without a jump.
        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 1.0f).apply {
            duration = AppConfig.HandVideo.fadeInDuration.toMillis()
            start()
        }
    }

    override fun hideOverlays() {
        // Same hand-off as showOverlays, but towards 0 over the cleanup duration.
        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 0f).apply {
            duration = AppConfig.HandVideo.cleanupDuration.toMillis()
            start()
        }
    }

    override fun setOctavesRange(range: Int) {
        this.octavesCount = range
        // Views and maps are cleared together before the rebuild so that no old overlay or caption
        // stays drawn or reachable by note.
        container.removeAllViews()
        captionsContainer.removeAllViews()
        overlays.clear()
        captions.clear()
        buildOverlays()
    }

    override fun set(note: Int, overlayMode: OverlayMode) {
        // Notes outside the built range are ignored.
        val overlay = overlays[note] ?: return
        overlay.setOverlayMode(overlayMode)
    }

    override fun reset() {
        // Returns every built overlay to NONE; captions are left as they are.
        for (note in overlays.keys) {
            set(note, OverlayMode.NONE)
        }
    }

    override fun setVisibility(visible: Boolean) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun addCaption(note: Int, rect: Rect) {
        val cardView = MaterialCardView(this.context).also {
            // The card carries the rect's size and position; the TextView fills the card, so
            // Gravity.CENTER centres the text in the circle.
            it.layoutParams = LayoutParams(rect.width.toInt(), rect.height.toInt())
            it.x = rect.x.toFloat()
            it.y = rect.y.toFloat()
            it.radius = (rect.width / 2).toFloat()
            it.setStrokeColor(config.borderColor)
            it.strokeWidth = config.borderWidth.toInt()
            it.setCardBackgroundColor(config.backgroundColor)
        }

        val textView = TextView(this.context).also {
            it.layoutParams = LayoutParams(rect.width.toInt(), rect.height.toInt())
            it.setTextColor(config.textColor)
            it.isSingleLine = true
            it.gravity = Gravity.CENTER
            it.ellipsize = TextUtils.TruncateAt.END
        }

        // Only the TextView is stored; its card is reached later through parent.
        captions[note] = textView

        // add and init
        cardView.addView(textView)
        captionsContainer.addView(cardView)
    }

    override fun getCaptionRect(note: Int): Rect? {
        // A note without a caption gives null.
        captions[note] ?: return null

        val cardView = captions[note]?.parent as MaterialCardView
        // Adds the parent's x and y to the card's position; the size comes from the card's
        // measured size, which is 0 before the first measure pass.
        val container = this.parent as FrameLayout

        return Rect(
            x = cardView.x.toDouble() + container.x,
            y = cardView.y.toDouble() + container.y,
            width = cardView.measuredWidth.toDouble(),
            height = cardView.measuredHeight.toDouble(),
        )
    }

    override fun set(_captions: Map<Int, String>?) {
        // Walks every built caption rather than the given map, so notes in _captions that have no
        // caption view are ignored and a null map hides every caption.
        for ((note, captionView) in this.captions) {

            val caption = _captions?.get(note)
            val _superview = captionView.parent as View?
            val frame = if (_superview != null) {
                Rect(
                    _superview.x.toDouble(),
                    _superview.y.toDouble(),
                    _superview.measuredWidth.toDouble(),
                    _superview.measuredHeight.toDouble(),
                )
            } else null

            // does this key has caption or not
            if (caption == null) {
                // Fading the card, not only clearing the text, also hides its background circle.
                captionView.text = ""
                (captionView.parent as View).alpha = 0.0f
            } else {

                // The caption length must index both per-length tables, which hold 5 entries, so
                // at most 4 characters are shown; a longer caption is logged and its card keeps
                // its previous text and alpha.
                if (frame == null ||
                    ((caption.length) >= config.fontByLength.size) ||
                    ((caption.length) >= config.edgeInsetsByLength.size)
                ) {
                    SLog.e(TAG, "Given caption-length is not supported (${caption})")
                } else {
                    captionView.text = caption
                    captionView.typeface = ResourcesCompat.getFont(
                        this.context,
                        config.fontByLength[caption.length].first,
                    )
                    // textSize is in sp: a 2-character caption gets 11 on phones and 17 on
                    // tablets, and an empty caption gets 0 while its card is still shown.
                    captionView.textSize = config.fontByLength[caption.length].second
                    (captionView.parent as View).alpha = 1.0f
                }
            }
        }
    }

    /**
     * Fixed layout numbers and theme-resolved colours, read once per view.
     */
    private class Config(context: Context) {

        val backgroundColor = context.resolveThemeColor(R.attr.trainerKeyOverlayBg)
        val borderColor = context.resolveThemeColor(R.attr.trainerKeyOverlayBorder)
        var isTablet = context.resources.getBoolean(R.bool.isTablet)

        // indexed by caption length
        val edgeInsetsByLength = arrayListOf(
            EdgeInsets.zero, // for len == 0
            EdgeInsets(top = 0.0f, left = 1.0f, bottom = 1.0f, right = 1.0f),
            EdgeInsets(top = 0.0f, left = 1.0f, bottom = 2.0f, right = 1.0f),
            EdgeInsets(top = 0.0f, left = 1.0f, bottom = 2.1f, right = 1.0f),
            EdgeInsets(top = 0.0f, left = 1.0f, bottom = 2.1f, right = 1.0f),
        )

        val fontResource = R.font.lato_regular
        val borderWidth = 0.0f
        /**
         * isTablet comes from a boolean resource, so the text size table is chosen by the device
         * configuration.
         */
        val fontByLength: ArrayList<Pair<Int, Float>> = if (!isTablet) {
            arrayListOf(
                // pair goes by: font resource and then text size, indexed by caption length
                Pair(fontResource, 0.0f), // for len == 0
                Pair(fontResource, 15f),
                Pair(fontResource, 11f),
                Pair(fontResource, 9f),
                Pair(fontResource, 8f),
            )
        } else {
            arrayListOf(
                // pair goes by: font resource and then text size, indexed by caption length
                Pair(fontResource, 0.0f), // for len == 0
                Pair(fontResource, 21f),
                Pair(fontResource, 17f),
                Pair(fontResource, 15f),
                Pair(fontResource, 14f),
            )
        }

        val textColor = ContextCompat.getColor(context, android.R.color.white)
        val keysPerOctave = 12 // 7-white, 5-black
        val middleC = 60 // 4th
        /**
         * Semitone offsets of the white and black keys within one octave; together the two lists
         * cover 0 to 11, each value once.
         */
        val whiteKeys = arrayListOf(0, 2, 4, 5, 7, 9, 11)
        val blackKeys = arrayListOf(1, 3, 6, 8, 10)

        // x position of each black key as a fraction of the octave width
        val blackKeysOctaveXPercent = arrayListOf(
            0.082f,
            0.251f,
            0.507f,
            0.67f,
            0.84f,
        )

        // black key width relative to the white key width
        val blackKeyWidthFactor = 0.6842f
    }

}
