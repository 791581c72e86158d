/*
 * Shows a list of images full screen in a dialog, one per page of a ViewPager over a black
 * backdrop. The Builder gathers the images, loader and options, and its show creates the viewer
 * and puts it on screen at once. The pager adapter makes a fresh ImageView for each page and hands
 * it to the ImageLoader. The viewer closes either through dismiss, which animates back into the
 * transition view, or through a long enough vertical drag. Both ways set the shared closing flag,
 * so a second close or a new drag is ignored while the first runs.
 */
package com.bratelor.shopifymobileapp.commons.views.swipToDismiss

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.view.TransitionImageAnimator
import kotlin.math.abs

/**
 * A full-screen viewer of images, one a page: swipe sideways to page, drag up or down to dismiss it, Back
 * closes it too. It opens out of the view it was started from and closes back into the view that
 * [updateTransitionImage] last named.
 */
class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    /**
     * Starts as the builder's view; updateTransitionImage can replace it, and it is read only when
     * closing.
     */
    private var transitionView: View? = builder.transitionView
    private val root = SwipeDismissLayout(builder.context)
    /**
     * The opaque layer behind the pager; the drag and the animator change only its alpha.
     */
    private val backdrop = View(builder.context).apply { setBackgroundColor(0xFF000000.toInt()) }
    private val pager = ViewPager(builder.context).apply { id = R.id.image_viewer_pager }
    private val animator = TransitionImageAnimator(pager, backdrop)
    private val dialog = Dialog(builder.context, R.style.ImageViewerDialog)
    /**
     * Set by dismiss or by a drag past the threshold and never cleared, so each viewer closes
     * once.
     */
    private var closing = false

    class Builder<T>(
        internal val context: Context,
        internal val imageViewType: String?,
        internal val images: List<T>,
        internal val imageLoader: ImageLoader<T>
    ) {
        internal var startPosition = 0
        internal var transitionView: View? = null
        internal var imageChangeListener: ((Int) -> Unit)? = null

        fun withStartPosition(position: Int) = apply { startPosition = position }

        fun withTransitionFrom(view: View?) = apply { transitionView = view }

        /** [listener] gets the new position each time another image is paged to. */
        fun withImageChangeListener(listener: (Int) -> Unit) = apply { imageChangeListener = listener }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).also { it.show() }
    }

    private fun show() {
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        // The backdrop is added first so the FrameLayout draws the pager above it.
        root.addView(backdrop, FrameLayout.LayoutParams(match, match))
        root.addView(pager, FrameLayout.LayoutParams(match, match))
        pager.adapter = ImagesAdapter()
        // Clamped into the list: with 5 images a start of 7 gives 4 and -1 gives 0; an empty list
        // gives 0.
        pager.currentItem = builder.startPosition.coerceIn(0, (builder.images.size - 1).coerceAtLeast(0))
        // Added after the start position is set, so only later page changes are reported.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                builder.imageChangeListener?.invoke(position)
            }
        })
        dialog.setContentView(root)
        // Back is consumed on both key down and key up, but only an up that was not canceled
        // closes; every other key returns false and is handled as usual.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                dismiss()
                true
            } else keyCode == KeyEvent.KEYCODE_BACK
        }
        dialog.show()
        // Posted so it runs after layout: before that the pager has no size, and the animator
        // would only fade instead of growing out of the view.
        pager.post { animator.animateOpen(transitionView) }
    }

    /** The view the viewer closes back into from now on. */
    fun updateTransitionImage(view: View?) {
        transitionView = view
    }

    /** Closes the viewer, back into the transition view. */
    fun dismiss() {
        // Ignores a second call, from Back or the caller, and a call after a drag has started
        // leaving.
        if (closing) return
        closing = true
        // The dialog goes away only when the close animation ends.
        animator.animateClose(transitionView) { dialog.dismiss() }
    }

    private inner class ImagesAdapter : PagerAdapter() {
        override fun getCount() = builder.images.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            // "fill" crops the image to fill the page; any other value, null included, fits the
            // whole image inside the page.
            imageView.scaleType = if (builder.imageViewType == "fill") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Runs each time the pager creates a page, including a page it destroyed earlier that
            // comes back into range.
            builder.imageLoader.loadImage(imageView, builder.images[position])
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

        /**
         * The page object is the ImageView itself, so identity is the match.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item
    }

    /**
     * Lets the pager page sideways and takes vertical drags itself: the images follow the finger and the
     * backdrop fades; let go past a quarter of the height and the viewer leaves that way, else it
     * springs back.
     */
    @SuppressLint("ViewConstructor")
    private inner class SwipeDismissLayout(context: Context) : FrameLayout(context) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downY
                    // E.g. with a slop of 24 px, a move of dy 30 and dx 10 starts a drag, while dy
                    // 30 with dx 40 stays with the pager for paging.
                    if (!closing && abs(dy) > touchSlop && abs(dy) > abs(event.rawX - downX)) dragging = true
                }
            }
            // Once true, the rest of the gesture comes to onTouchEvent instead of the pager.
            return dragging
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val dy = event.rawY - downY
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> if (dragging) {
                    pager.translationY = dy
                    // The backdrop fades with distance: at a quarter of the height it is at 0.5,
                    // and from half the height on it is at 0.
                    backdrop.alpha = 1f - (abs(dy) / (height / 2f)).coerceAtMost(1f)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                    dragging = false
                    // On a 2000 px layout, a release at dy 600 closes downward, while a release at
                    // -400 springs back.
                    if (abs(dy) > height / 4f) {
                        // Set first so Back and further drags are ignored during the exit
                        // animation.
                        closing = true
                        backdrop.animate().alpha(0f).setDuration(TransitionImageAnimator.DURATION).start()
                        // Moves off the edge the finger went toward, then dismisses the dialog
                        // directly, without the TransitionImageAnimator.
                        pager.animate().translationY(if (dy > 0) height.toFloat() else -height.toFloat())
                            .setDuration(TransitionImageAnimator.DURATION).withEndAction { dialog.dismiss() }.start()
                    } else {
                        pager.animate().translationY(0f).setDuration(TransitionImageAnimator.DURATION).start()
                        backdrop.animate().alpha(1f).setDuration(TransitionImageAnimator.DURATION).start()
                    }
                }
            }
            // Always true, so the layout keeps getting the events of a gesture that reached it.
            return true
        }
    }
}
