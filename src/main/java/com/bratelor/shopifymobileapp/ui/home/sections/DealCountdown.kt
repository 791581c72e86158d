package com.bratelor.shopifymobileapp.ui.home.sections

import android.os.CountDownTimer
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The time left of a countdown deal, shown in [view] and updated every second until [endDate]
 * ("yyyy-MM-ddTHH:mm:ss" in UTC, with or without a final "Z"). A missing or unreadable end date
 * hides the view; a deal that has ended shows 00:00:00.
 */
internal object DealCountdown {

    fun start(view: TextView, endDate: String?): CountDownTimer? {
        val end = endDate?.let { parse(it) }
        if (end == null) {
            view.beGone()
            return null
        }
        val left = end - System.currentTimeMillis()
        if (left <= 0) {
            view.setText(R.string.home_deal_ended)
            return null
        }
        show(view, left)
        return object : CountDownTimer(left, 1000L) {
            override fun onTick(millisUntilFinished: Long) = show(view, millisUntilFinished)
            override fun onFinish() = view.setText(R.string.home_deal_ended)
        }.start()
    }

    private fun parse(value: String): Long? = runCatching {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(value.removeSuffix("Z"))?.time
    }.getOrNull()

    private fun show(view: TextView, millis: Long) {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        view.text = if (days > 0) view.context.getString(R.string.home_countdown_days, days, hours, minutes, seconds)
        else view.context.getString(R.string.home_countdown, hours, minutes, seconds)
    }
}
