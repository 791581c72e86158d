package com.bratelor.shopifymobileapp.ui.dashboard.account

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.DialogOrderTrackerBinding

/**
 * Asks for the email and/or the order number an order is tracked by (order status tracker). The
 * trimmed texts go to [onTrack]; the host decides which lookup they make.
 */
class OrderTrackerDialog(
    private val activity: Activity,
    private val onTrack: (email: String, orderId: String) -> Unit
) {

    fun openDialog() {
        val binding = DialogOrderTrackerBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(activity).setView(binding.root).setCancelable(true).create()
        BaseApplication.language?.email?.let { binding.labelEmail.hint = it }
        val button = BaseApplication.appButton
        ButtonColors.applyBackground(button?.bgColor, button?.bgColor, binding.btnTrack)
        ButtonColors.applyTextColor(button?.textColor, button?.textColor, binding.btnTrack)
        BaseApplication.language?.cancelButton?.let { binding.btnCancel.text = it }
        binding.btnCancel.setOnClickListener { dialog.cancel() }
        binding.btnTrack.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            val orderId = binding.etOrderId.text.toString().trim()
            // Nothing to look up: the dialog stays open.
            if (email.isEmpty() && orderId.isEmpty()) return@setOnClickListener
            dialog.dismiss()
            onTrack(email, orderId)
        }
        dialog.show()
    }
}
