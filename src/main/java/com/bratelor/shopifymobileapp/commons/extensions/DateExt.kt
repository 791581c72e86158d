package com.bratelor.shopifymobileapp.commons.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Today in [format] (default locale), e.g. "Tue, 3 Mar 2020" for "EEE, d MMM yyyy". */
fun getCurrentDate(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date())

/** The date picked in a date picker ([month] counts from 0) in [format] (default locale). */
fun getDateAsRequired(format: String, year: Int, month: Int, day: Int): String {
    val calendar = Calendar.getInstance().apply { set(year, month, day) }
    return SimpleDateFormat(format, Locale.getDefault()).format(calendar.time)
}
