package com.bratelor.shopifymobileapp.ui.home.sections

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.home.HomeActivity

/**
 * Hands a section's link to the screen that shows the home sections (the dashboard's home tab or
 * HomeActivity), as the Java sections do inline. A null link, or another host, does nothing.
 */
internal fun AppCompatActivity.openSectionLink(link: AppSectionSliderLink?) {
    if (link == null) return
    when (this) {
        is DashboardActivity -> globalClickManager(link)
        is HomeActivity -> globalClickManager(link)
    }
}

/** Shows [text], or hides the view when it is null or empty (the rule of the other sections). */
internal fun TextView.showTextOrHide(text: String?) {
    if (text.isNullOrEmpty()) {
        beGone()
    } else {
        this.text = text
        beVisible()
    }
}

/** The store's button colours (BaseApplication.appButton) on a section's button. */
internal fun TextView.applyAppButtonColors() {
    val appButton = BaseApplication.appButton ?: return
    ButtonColors.applyBackground(appButton.bgColor, appButton.bgColor, this)
    appButton.textColor?.let { setTextColor(Color.parseColor(it)) }
}
