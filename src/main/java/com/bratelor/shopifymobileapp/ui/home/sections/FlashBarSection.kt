package com.bratelor.shopifymobileapp.ui.home.sections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.shopifymobileapp.databinding.SectionFlashBarBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/**
 * A bar with the section's flash text, which slides in again every few seconds. A tap follows the
 * section's link.
 */
class FlashBarSection(
    private val context: AppCompatActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    fun showFlashBar(sectionData: AppSectionData) {
        val binding = SectionFlashBarBinding.inflate(inflater)
        mainView.addView(binding.root)
        sectionData.bgColor?.let { binding.layoutFlashBar.setBackgroundColor(Color.parseColor(it)) }
        sectionData.textColor?.let { binding.tvFlashText.setTextColor(Color.parseColor(it)) }
        // A bar without text is not shown.
        val text = sectionData.flashText ?: sectionData.title
        if (text.isNullOrEmpty()) {
            mainView.removeView(binding.root)
            return
        }
        binding.tvFlashText.text = text
        binding.root.setOnClickListener { context.openSectionLink(sectionData.link) }
        infiniteAnimation(Techniques.SlideInUp, binding.tvFlashText)
    }

    /** Plays the animation again every PERIOD_MS, after the previous one has ended. */
    private fun infiniteAnimation(technique: Techniques, view: View) {
        view.postDelayed({ playAnimation(technique, view) }, PERIOD_MS)
    }

    /** A bar that has left the screen stops the loop. */
    private fun playAnimation(technique: Techniques, view: View) {
        if (!view.isAttachedToWindow) return
        YoYo.with(technique).duration(ANIMATION_MS).playOn(view)
        infiniteAnimation(technique, view)
    }

    private companion object {
        const val ANIMATION_MS = 1000L
        const val PERIOD_MS = 4000L
    }
}
