/*
 * Builds an Instagram media section: it inflates a section view, appends it to the host layout,
 * fills in the heading and subheading from the section data, and then fetches media from the
 * Instagram Graph API on a background coroutine. If the response holds at least one item, the work
 * switches to the UI thread and fills a RecyclerView whose layout depends on data.type and
 * data.size. Tapping any item opens the configured Instagram page in a Custom Tab. showInstagram
 * must be called on the UI thread, because it changes views before the fetch starts.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.databinding.SectionInstaGramBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.InstaData
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.home.adapters.GridInstagramAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstagramSection(
        internal val context: AppCompatActivity,
        private val inflater: LayoutInflater,
        private val mainView: LinearLayout
) {

    @SuppressLint("SetTextI18n")
    fun showInstagram(data: AppSectionData) {
        val sBinding = SectionInstaGramBinding.inflate(inflater)

        mainView.addView(sBinding.root)

        // A null heading hides the title. Otherwise the page name is appended, so heading "Follow
        // us" with pageName "shop" shows "Follow us @ shop".
        if (data.heading == null) {
            sBinding.tvInstaHeading.beGone()
        } else {
            if (data.pageName != null)
                sBinding.tvInstaHeading.text = data.heading + " @ " + data.pageName
            else
                sBinding.tvInstaHeading.text = data.heading
        }

        // A null or empty subheading is hidden in the same way, so only a non-empty value is ever
        // shown.
        if (data.subHeading == null) {
            sBinding.tvInstaSubheading.beGone()
        } else if (data.subHeading != "") {
            sBinding.tvInstaSubheading.text = data.subHeading
        } else sBinding.tvInstaSubheading.beGone()


        // The network call runs on the IO dispatcher, so the headings are already on screen while
        // the images load.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            loadInstagram(data, sBinding)
        }
    }


    private suspend fun loadInstagram(data: AppSectionData, sBinding: SectionInstaGramBinding) {
        val refreshFields = mapOf("access_token" to data.token!!, "fields" to "id,media_type,media_url,timestamp")

        val response = try {
            // A slide carousel sends an empty limit. Other types send imagesPerRow as text, so 3
            // is sent as "3".
            val limit = if (data.type == "slide") {
                ""
            } else {
                data.imagesPerRow.toString()
            }
            var restApiService = RestClient(context, "https://graph.instagram.com/").apiService
            restApiService.getInstaImages2(data.token, limit, "id,media_type,media_url,timestamp")
        } catch (e: Throwable) {
            // On any failure the message is logged and the section stays with its headings but no
            // images.
            e.message?.let { Log.e("TAG", it) }
            return
        }

        if (response.body()?.data != null) {
            // An empty list leaves the RecyclerView without an adapter, so no images appear.
            if (response.body()?.data?.size!! > 0) {
                // Views may only be changed on the main thread, so the grid is filled there rather
                // than on the IO coroutine.
                context.runOnUiThread {

                    populateInstaGrid(data, sBinding, this, response.body()?.data!!)

                }

            }

        }


    }

    /**
     * Only the "slide" type passes data.size on to the adapter as readImageHeight; every other
     * type passes null. A grid maps "small", "medium" and "large" to 4, 3 and 2 columns, and any
     * other type uses 2 columns.
     */
    private fun populateInstaGrid(data: AppSectionData, sBinding: SectionInstaGramBinding, instagramSection: InstagramSection, arrayList: ArrayList<InstaData>) {
        var readImageHeight: String? = null
        if (data.type == "slide") {
            readImageHeight = data.size

            sBinding.rvInsta.layoutManager = LinearLayoutManager(instagramSection.context, RecyclerView.HORIZONTAL, false)

        } else if (data.type == "grid") {

            when (data.size) {

                "small" -> sBinding.rvInsta.layoutManager = GridLayoutManager(instagramSection.context, 4)
                "medium" -> sBinding.rvInsta.layoutManager = GridLayoutManager(instagramSection.context, 3)
                "large" -> sBinding.rvInsta.layoutManager = GridLayoutManager(instagramSection.context, 2)

            }

        } else {

            sBinding.rvInsta.layoutManager = GridLayoutManager(instagramSection.context, 2)

        }

        // This will pass the ArrayList to our Adapter
        val adapter = GridInstagramAdapter(instagramSection.context, arrayList, readImageHeight) {

            // The click ignores which image was tapped and always opens the profile URL built from
            // pageName. Nothing happens when pageName is null.
            val pageName = data.pageName
            if (pageName != null) {
                val url = "https://www.instagram.com/$pageName"
                val builder = CustomTabsIntent.Builder()
                builder.addDefaultShareMenuItem()
                builder.setShowTitle(true)
                builder.setToolbarColor(ContextCompat.getColor(instagramSection.context, R.color.colorPrimary))
                builder.setSecondaryToolbarColor(ContextCompat.getColor(instagramSection.context, R.color.colorPrimaryDark))
                val customIntent = builder.build()
                customIntent.launchUrl(instagramSection.context, Uri.parse(url))
            }
        }


        // Setting the Adapter with the recyclerview
        sBinding.rvInsta.adapter = adapter

    }
}
