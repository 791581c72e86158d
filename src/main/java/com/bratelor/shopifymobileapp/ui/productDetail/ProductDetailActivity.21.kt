package com.bratelor.shopifymobileapp.ui.productDetail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ratingbar.ScaleRatingBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.MediaPicker
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.repository.models.local.HulkAppCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.commons.setTextFontColor
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.AdapterReviewMediaView
import styling.ButtonBackgroundStyler
import styling.ButtonTextStyler
import java.util.Locale

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    ///For Hulk reviews
    private var isYotPoEnabled = false
    private var isJudgeMeEnable = false
    private var isHulkReviewEnable = false
    private var isStampedIOEnable = false
    private var reviewProgressBar: ProgressBar? = null
    private var mAppButton: AppButton? = null
    private var mLanguage: AppLanguage? = null
    private val hulkReviewSetting: HulkReviewSettings? = null
    private var hulkReviewCustomFields: ArrayList<HulkAppsReviewsCustomFields>? = null
    private var customFieldViews: ArrayList<HulkAppCustomFields> = ArrayList()
    private var reviewRatingBar: ScaleRatingBar? = null
    private var mAddReviewDialog: Dialog? = null
    private var etName: EditText? = null
    private var etEmail: EditText? = null
    private var etTitle: EditText? = null
    private var etMessage: EditText? = null
    private var tvWriteReview: TextView? = null
    private var btnSubmitReview: MaterialButton? = null
    private var tvLabelReview: TextView? = null
    var hulkAppFiles = java.util.ArrayList<GalleryData>()
///////////////////////////////////////////////////////////////////////////////////////////
@SuppressLint("InflateParams")
    private fun showWriteRatingDialog() {
        // Missing settings count as false, which hides the media section.
        val imageSetting: Boolean = hulkReviewSetting?.displaySettings?.image ?: false
        val videoSetting: Boolean = hulkReviewSetting?.displaySettings?.video ?: false

        // A new Dialog is made on every call. The view fields below are overwritten, so they
        // always refer to the most recent dialog.
        mAddReviewDialog = Dialog(this)
        mAddReviewDialog?.setContentView(R.layout.bottom_sheet_write_review)
        mAddReviewDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mAddReviewDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mAddReviewDialog?.window?.setGravity(Gravity.CENTER)
        mAddReviewDialog?.setCancelable(true)

        val ivClose = mAddReviewDialog?.findViewById<ImageView>(R.id.ivClose)

        // The !! throws if the layout has no ivClose view.
        ivClose!!.setOnClickListener {
            mAddReviewDialog?.dismiss()
        }

        reviewRatingBar = mAddReviewDialog?.findViewById(R.id.reviewRatingBar)
        reviewProgressBar= mAddReviewDialog?.findViewById(R.id.progressBar)
        // The bar starts at one star rather than zero.
        reviewRatingBar?.setRating(1f)
        val get_start_name_layout = mAddReviewDialog!!.findViewById<View>(R.id.label_name) as TextInputLayout
        val get_start_email_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.label_email) as TextInputLayout
        val get_start_title_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.label_title) as TextInputLayout
        val get_start_message_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.label_message) as TextInputLayout

        val select_media_txt = mAddReviewDialog!!.findViewById<View>(R.id.txt_select_media) as AppCompatTextView
        val get_start_custom_fields_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.list_custom_fields) as LinearLayout
        val select_media_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.layout_file) as ConstraintLayout
        val select_media_listView =
            mAddReviewDialog!!.findViewById<View>(R.id.rvMedia) as RecyclerView
        val select_media_file = mAddReviewDialog!!.findViewById<View>(R.id.bgUpload) as LinearLayout
        etName = mAddReviewDialog?.findViewById(R.id.et_name)
        etEmail = mAddReviewDialog?.findViewById(R.id.et_email)
        etTitle = mAddReviewDialog?.findViewById(R.id.et_title)
        etMessage = mAddReviewDialog?.findViewById(R.id.et_message)
        tvWriteReview = mAddReviewDialog?.findViewById(R.id.tvWriteReview)
        tvLabelReview = mAddReviewDialog?.findViewById(R.id.tvLabelReview)
        btnSubmitReview = mAddReviewDialog?.findViewById(R.id.btn_submit_review)
        tvWriteReview!!.setTextFontSizeColor(1)
        tvLabelReview!!.setTextFontSizeColor(1)
        get_start_name_layout?.setTextFontColor(2)
        get_start_email_layout?.setTextFontColor(2)
        get_start_title_layout?.setTextFontColor(2)
        get_start_message_layout?.setTextFontColor(2)
        etName!!.setTextFontSizeColor(2)
        etEmail!!.setTextFontSizeColor(2)
        etTitle!!.setTextFontSizeColor(2)
        etMessage!!.setTextFontSizeColor(2)

        select_media_txt!!.setTextFontSizeColor(2)

        // Generic labels from mLanguage apply whenever any of isYotPoEnabled, isJudgeMeEnable or
        // isStampedIOEnable is set, or Hulk reviews are off. The Hulk labels and star sizing apply
        // only when Hulk is on and none of the other three is.
        if (isYotPoEnabled || isJudgeMeEnable || isStampedIOEnable || !isHulkReviewEnable) {
            tvWriteReview!!.text = mLanguage?.reviewPopupTitle ?: ""
            tvLabelReview!!.text = mLanguage?.ratingTitle ?: ""
            get_start_name_layout?.hint = mLanguage?.reviewName ?: ""
            get_start_email_layout?.hint = mLanguage?.email ?: ""
            get_start_title_layout?.hint = mLanguage?.reviewTitle ?: ""
            get_start_message_layout?.hint = mLanguage?.messageText ?: ""
            btnSubmitReview!!.text = mLanguage?.submitReviewButton ?: ""
        } else {
            val mHulkAppReviewLabels = hulkReviewSetting?.language?.modal
            get_start_name_layout?.hint = mHulkAppReviewLabels?.name ?: "Full Name"
            get_start_title_layout?.hint = mHulkAppReviewLabels?.title ?: "Review Title"
            get_start_email_layout?.hint = mHulkAppReviewLabels?.email ?: "Email Address"
            get_start_message_layout?.hint = mHulkAppReviewLabels?.body ?: "Body"
            btnSubmitReview!!.text = mHulkAppReviewLabels?.submit ?: "Submit a review"
            tvLabelReview!!.text = mHulkAppReviewLabels?.rating ?: "How would you rate this item?"
            tvWriteReview!!.text = mHulkAppReviewLabels?.header ?: "Write a review"

            //RatingBar Star Size
            reviewRatingBar?.setIcons(
                resources.getDimension(R.dimen._40sdp).toInt(),
                resources.getDimension(R.dimen._28sdp).toInt(),
                resources.getDimension(R.dimen._1sdp).toInt(),
                resources.getDimension(R.dimen._3sdp).toInt()
            )
        }

        val bgColor = mAppButton?.bgColor
        // The same colour is passed for both states, so the button looks the same in each.
        ButtonBackgroundStyler.applyBackground(bgColor, bgColor, btnSubmitReview!!)
        val textColor = mAppButton?.textColor
        ButtonTextStyler.applyTextColor(textColor, textColor, btnSubmitReview!!)

        // The media section does not read isHulkReviewEnable. It shows only when none of the other
        // three flags is set and at least one of image or video is allowed. With both settings
        // false it stays hidden.
        if ((!isYotPoEnabled && !isJudgeMeEnable && !isStampedIOEnable) && (imageSetting || videoSetting)) {
            select_media_layout!!.beVisible()
        } else {
            select_media_layout!!.beGone()
        }
        // There is no else branch. When neither setting is on, the text keeps its layout value,
        // but the section is hidden by the check above.
        if (imageSetting && videoSetting) {
            select_media_txt.text = "Click here to upload image/video\n(The file must of type jpg, jpeg, png or mp4 and of size 10 MB)"
        } else if (imageSetting) {
            select_media_txt.text = "Click here to upload image\n(The file must of type jpg, jpeg, png)"
        } else if (videoSetting) {
            select_media_txt.text = "Click here to upload video\n(The file must of type mp4 and of size 10 MB)"
        }

        // The adapter is declared as a nullable var before it is assigned so that its own removal
        // callback can refer to it.
        var mediaAdapter: AdapterReviewMediaView? = null
        // The callback gets the index of the removed item. It deletes that entry from hulkAppFiles
        // and rebinds the list. The grid shows while at least one file remains, and the upload
        // tile shows once the list is empty.
        mediaAdapter = AdapterReviewMediaView {
            hulkAppFiles.removeAt(it)
            mediaAdapter?.setData(hulkAppFiles)
            select_media_listView.viewVisibility(hulkAppFiles.size > 0)
            select_media_file.viewVisibility(hulkAppFiles.size <= 0)
        }
        // Picked media are shown three per row.
        select_media_listView!!.layoutManager = GridLayoutManager(this, 3)
        select_media_listView.adapter = mediaAdapter
        // hulkAppFiles is an activity field and is not cleared here, so files picked before
        // survive closing and reopening the dialog.
        mediaAdapter.setData(hulkAppFiles)

        if (hulkReviewCustomFields?.isNotEmpty() == true) {
            get_start_custom_fields_layout!!.beVisible()
            // Each call builds a new Dialog with a fresh layout. Clearing the list keeps
            // customFieldViews pointing only at the inputs of the dialog now shown.
            customFieldViews.clear()
            // This single LayoutParams instance is shared by every custom field row. Its margins
            // are raw pixels, not dp.
            val ltp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            ltp.setMargins(12, 54, 12, 0)
            val etp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            for (fieldData in hulkReviewCustomFields!!) {
                val inputLayout = TextInputLayout(this)
                inputLayout.isHintAnimationEnabled = true
                inputLayout.isHintEnabled = true
                inputLayout.hint = fieldData.name?.uppercase(Locale.getDefault())
                inputLayout.isFocusableInTouchMode = true
                inputLayout.setHintTextAppearance(R.style.text_section_hint)
                inputLayout.setTextFontColor(2)
                inputLayout.layoutParams = ltp
                val etGet = TextInputEditText(inputLayout.context)
                // The view id comes from the field's order, so two fields with the same order get
                // the same id.
                etGet.id = fieldData.order
                etGet.imeOptions = EditorInfo.IME_ACTION_NEXT
                etGet.setPadding(
                    Utils.pxToDp(this, 0f).toInt(), Utils.pxToDp(this, 220f).toInt(), Utils.pxToDp(
                        this, 0f
                    ).toInt(), Utils.pxToDp(this, 75f).toInt()
                )
                etGet.setTextFontSizeColor(2)
                etGet.setBackgroundResource(0)
                etGet.inputType = InputType.TYPE_CLASS_TEXT
                // This throws if a custom field has a null id or name. The hint above already
                // turns a null name into a null hint.
                customFieldViews.add(HulkAppCustomFields(etGet, fieldData.id!!, fieldData.name!!))
                inputLayout.addView(etGet, etp)
                get_start_custom_fields_layout.addView(inputLayout)
            }
        } else {
            get_start_custom_fields_layout!!.beGone()
        }

        // The picker is reached only when both READ_EXTERNAL_STORAGE and CAMERA are granted. If
        // either is denied, the tap does nothing.
        select_media_file!!.setOnClickListener {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            MediaPicker.with(this@ProductDetailActivity)
                                .setFileTypes(true, imageSetting, videoSetting)
                                .setRequestCode(REQUEST_FOR_REVIEW_MEDIA)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest?>?, token: PermissionToken
                    ) {
                        // This continues the request without showing a custom rationale, so the
                        // system prompt appears again.
                        token.continuePermissionRequest()
                    }
                }).check()

        }
        //Submit Review Button Click Listener
        btnSubmitReview?.setOnClickListener {
            validateReviewSubmission(get_start_message_layout!!)
        }
        mAddReviewDialog?.show()

    }
}
