package com.bratelor.shopifymobileapp.commons.views.mediaPicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.bratelor.shopifymobileapp.databinding.MediaPickerAlertBinding

/** The picker's notice (e.g. a limit that a choice would break), closed with its OK button. */
class AlertDialog(context: Context, private val message: CharSequence) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = MediaPickerAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvAlertMessage.text = message
        binding.btnAlertOk.setOnClickListener { dismiss() }
    }
}
