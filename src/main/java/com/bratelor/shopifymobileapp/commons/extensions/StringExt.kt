package com.bratelor.shopifymobileapp.commons.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Patterns
import android.view.View
import androidx.core.text.HtmlCompat

/*
 * Shopify ids as the Storefront API (2020-01) writes them: the Base64 text of a global id such as
 * "gid://shopify/Product/4512". Cart rows, wishlists and screens keep these encoded ids; the app's
 * backends and push messages give the plain number, which encodeProductID/encodeVariantID turn into
 * the Storefront form, and decode/decodeShopifyId turn back.
 */

private const val GLOBAL_ID_PREFIX = "gid://shopify/"

/** Base64 (no line breaks) of [value]'s UTF-8 text, e.g. of a global id "gid://shopify/Product/4512". */
fun encode(value: String): String = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

/** The text that this Base64 id stands for, e.g. "gid://shopify/Product/4512". */
fun String.decode(): String = String(Base64.decode(this, Base64.DEFAULT))

@JvmName("decodeId")
fun decode(value: String): String = value.decode()

/** The Storefront id of the product with this plain id: "4512" gives Base64 of "gid://shopify/Product/4512". */
fun String.encodeProductID(): String = encode(GLOBAL_ID_PREFIX + "Product/" + this)

/** The Storefront id of the product variant with this plain id. */
fun String.encodeVariantID(): String = encode(GLOBAL_ID_PREFIX + "ProductVariant/" + this)

/** The plain id inside a Storefront id: the last path segment of the decoded global id. */
fun String.decodeShopifyId(): String = decode().substringAfterLast('/')

/** The last component of a URL or path, e.g. the file name of an image address. */
fun String.getLastComponent(): String = substringAfterLast('/')

/** The text of this HTML with its tags taken out and entities resolved. */
val String.withoutHtmlTags: String
    get() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

@JvmName("withoutHtmlTagsOf")
fun String.getWithoutHtmlTags(): String = withoutHtmlTags

@JvmName("withoutHtmlTagsFrom")
fun getWithoutHtmlTags(html: String): String = html.withoutHtmlTags

fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * This text with its part [clickablePart] (its last occurrence) drawn in [color], underlined or in
 * bold as asked, and calling [onClick] when tapped (the TextView needs LinkMovementMethod).
 */
fun String.getClickableSpan(
    clickablePart: String,
    color: Int,
    hasUnderline: Boolean,
    isBoldSpan: Boolean,
    onClick: (View) -> Unit
): SpannableString {
    val span = SpannableString(this)
    val start = lastIndexOf(clickablePart)
    val end = start + clickablePart.length
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick(widget)

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = hasUnderline
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (isBoldSpan) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
