package com.bratelor.shopifymobileapp.commons.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Utils {

    companion object {

        /** Grams in one unit, for the Storefront's WeightUnit names and the shop's short unit names. */
        private val gramsPerUnit = mapOf(
            "GRAMS" to 1.0, "G" to 1.0,
            "KILOGRAMS" to 1000.0, "KG" to 1000.0,
            "OUNCES" to 28.349523125, "OZ" to 28.349523125,
            "POUNDS" to 453.59237, "LB" to 453.59237
        )

        /** Yesterday as the offer pop-up keys its day flags ("dd-MM-yyyy"). */
        val previousDate: String
            get() = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.time)

        /** Whether the device has a connected network. */
        @Suppress("DEPRECATION")
        fun checkConnection(context: Context): Boolean =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo?.isConnected == true

        /** The plain id inside a Storefront id, e.g. the customer number of the stored user id. */
        fun convertBase64toID(id: String?): String? = id?.decodeShopifyId()

        fun isValidUrl(url: String?): Boolean = url != null && Patterns.WEB_URL.matcher(url).matches()

        fun isYoutubeUrl(url: String): Boolean =
            Uri.parse(url).host?.let { it.endsWith("youtube.com") || it.endsWith("youtu.be") } == true

        /** The video id of a YouTube watch, short, embed or youtu.be address. */
        fun getVideoIdFromYoutubeUrl(url: String): String? =
            Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([\\w-]{11})").find(url)?.groupValues?.get(1)

        fun startNewActivity(context: Context, intent: Intent) = context.startActivity(intent)

        /** The cart badge: the item count, hidden when the cart is empty. */
        fun updateCartMenu(count: Int, badge: TextView) {
            if (count > 0) {
                badge.text = count.toString()
                badge.beVisible()
            } else {
                badge.beGone()
            }
        }

        /** A variant's weight in the shop's weight unit (BaseApplication.appDomain), from its own unit. */
        fun getProductWeight(weightUnit: String?, weight: Double?): Double? {
            weight ?: return null
            val from = gramsPerUnit[weightUnit?.uppercase(Locale.ROOT)]
            val to = gramsPerUnit[BaseApplication.appDomain?.weightUnit?.uppercase(Locale.ROOT)]
            return if (from == null || to == null) weight else weight * from / to
        }

        /** The weight of a variant of the theme's product JSON, which gives it in grams, in the shop's unit. */
        fun getProductWeight(variant: FilteredProductModel.Variant?): Double? = getProductWeight("GRAMS", variant?.weight)

        /** The body of the cart-perform report: shop, device and the quantity the cart change left. */
        @SuppressLint("HardwareIds")
        fun getCartPerformRequestBody(context: Context, quantity: Int) = CartPerformRequestBody().apply {
            shop = BaseApplication.DEV_URL
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            this.quantity = quantity
        }

        /** [date] read in [fromFormat] and written in [toFormat] (default locale). */
        fun getDateGivenFormatToRequireFormat(date: String, fromFormat: String, toFormat: String): String {
            val parsed = SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date)!!
            return SimpleDateFormat(toFormat, Locale.getDefault()).format(parsed)
        }

        /** The device's country (ISO code, upper case): of its SIM, else of its locale. */
        fun getDeviceCountryCode(context: Context): String {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
            return country.uppercase(Locale.ROOT)
        }

        /** A notification id that differs from those of earlier notifications. */
        fun getUniqueNotificationId(): Int = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()

        fun hideKeyBoard(context: Context, view: View) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Focuses [editText] of a dialog and brings up the keyboard for it. */
        fun dialogShowKeyboard(context: Context, editText: EditText) {
            editText.requestFocus()
            editText.post {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        fun dialogHideKeyboard(context: Context, editText: EditText) = hideKeyBoard(context, editText)

        fun pxToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

        /** The text cursor's colour (API 29 and up; older platforms keep the theme's cursor). */
        fun setCursorColor(editText: EditText, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) editText.textCursorDrawable?.setTint(color)
        }

        /** Opens [uri] in the app [packageName], or that app's store page when it is not installed. */
        fun openOtherApp(context: Context, packageName: String, uri: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            }
        }

        /** Shows an alert with a message and two buttons. */
        fun makeAlertDialog(
            context: Context,
            isCancelable: Boolean,
            title: String?,
            message: String?,
            positiveText: String?,
            onPositive: DialogInterface.OnClickListener,
            negativeText: String?,
            onNegative: DialogInterface.OnClickListener
        ) {
            AlertDialog.Builder(context)
                .setCancelable(isCancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .show()
        }
    }
}
