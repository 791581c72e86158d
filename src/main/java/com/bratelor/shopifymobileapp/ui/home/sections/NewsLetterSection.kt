/*
 * Adds a newsletter sign-up block to the host layout. It sets the email hint and the button
 * colours from app-wide settings in BaseApplication, and takes the heading, subheading and button
 * label from the section data, hiding each one that is null or empty. A click on subscribe trims
 * the typed email and checks it. A valid address is passed to the host activity's
 * addSubscriberToNewsletter; otherwise the host's showErrorSnack is called. Only DashboardActivity
 * and HomeActivity hosts are handled; any other host gets no response.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.isEmailValid
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.SectionNewsLetterBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.home.HomeActivity

class NewsLetterSection(private val context: AppCompatActivity, private val inflater: LayoutInflater, private val mainView: LinearLayout) {

    /**
     * Both values are read once, when the section is constructed, so later changes to
     * BaseApplication do not reach an existing section.
     */
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language

    fun showNewsLetter(sectionData: AppSectionData) {
        val sBinding = SectionNewsLetterBinding.inflate(inflater)

        mainView.addView(sBinding.root)

        // When no translated label exists, the hint falls back to the fixed English text.
        if (mLanguage?.email != null) {
            sBinding.etEmail.hint = mLanguage?.email
        } else {
            sBinding.etEmail.hint = "Email Address"
        }

        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, sBinding.btnSubscribe)

        // When present, textColor must be in a form Color.parseColor accepts, such as "#RRGGBB".
        mAppButton?.textColor?.let { sBinding.btnSubscribe.setTextColor(Color.parseColor(it)) }


        // The text is set first and then hidden if empty, so an empty heading ends up the same as
        // a null one. The subheading and button below follow the same rule.
        if (sectionData.heading == null) {
            sBinding.tvTitle.beGone()
        } else {
            sBinding.tvTitle.text = sectionData.heading
            if (sectionData.heading == "") {
                sBinding.tvTitle.beGone()
            }
        }
        if (sectionData.subHeading == null) {
            sBinding.tvSubTitle.beGone()
        } else {
            sBinding.tvSubTitle.text = sectionData.subHeading
            if (sectionData.subHeading == "") {
                sBinding.tvSubTitle.beGone()
            }
        }

        if (sectionData.buttonText == null) {
            sBinding.btnSubscribe.beGone()
        } else {
            sBinding.btnSubscribe.text = sectionData.buttonText
            if (sectionData.buttonText == "") {
                sBinding.btnSubscribe.beGone()
            }
        }
        // The section itself is passed along so that the handler can read its language label for
        // the error message.
        sBinding.btnSubscribe.setOnClickListener { onSubscribeClick(sBinding, this, it) }

    }

    private fun onSubscribeClick(sBinding: SectionNewsLetterBinding, section: NewsLetterSection, it: View) {
        var strEmail = sBinding.etEmail.text.toString()
        strEmail = strEmail.trim()
        if (strEmail.isEmailValid()) {
            // The property is a private val, so the type check smart-casts it and lets the
            // activity-specific method be called directly.
            if (context is DashboardActivity) {
                context.addSubscriberToNewsletter(strEmail)
            } else if (context is HomeActivity) {
                context.addSubscriberToNewsletter(strEmail)
            }
        } else {
            if (context is DashboardActivity) {

                // The error text reuses the translated email label, so the label "Email" gives
                // "Please enter valid Email".
                context.showErrorSnack("Please enter valid " + section.mLanguage?.email)
            } else if (context is HomeActivity) {
                context.showErrorSnack("Please enter valid " + section.mLanguage?.email)
            }
        }
    }
}
