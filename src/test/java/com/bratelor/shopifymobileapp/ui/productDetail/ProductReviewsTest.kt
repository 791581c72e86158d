/*
 * Exercises a product page's reviews under each review plan feature. Every test starts with
 * "hulkReview" included; the provider tests swap it for "yotPo", "judgeMe" or "stampedIo".
 * productPage opens a collection's list and keeps it in the list field, so that reopen can open
 * the same product again and show what a post left behind. dialog reads the latest dialog and
 * idles so that forms are filled after they are laid out. Posted reviews and questions persist for
 * the whole run, so each posting test uses a product that no other test posts to.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.ViewAllReviewActivity
import com.example.ratingbar.ScaleRatingBar
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.device.DeviceMedia

/**
 * The Hulk reviews of a product (J48-J52), with the store's plan including them: reading reviews and the average,
 * writing one with a photo, asking a question, voting, and the screen of all reviews and questions; and reading the
 * reviews of Yotpo instead (J48), and reading and writing those of Judge.me or Stamped.io instead. The stand-in
 * keeps what is posted for the rest of the run, so each test that posts uses its own product.
 */
@RunWith(RobolectricTestRunner::class)
class ProductReviewsTest {
    /**
     * Runs before each test, so "hulkReview" is the default provider unless a test excludes it.
     */
    @Before
    fun paidPlan() = PaidPlan.include("hulkReview")

    /**
     * Clears the app, Koin, every review feature a test may have included, and the device media
     * added by the photo test, so no state reaches the next test.
     */
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("hulkReview", "yotPo", "judgeMe", "stampedIo")
        DeviceMedia.clear()
    }

    /**
     * Set by productPage and read by reopen, so reopen needs productPage to have run in the same
     * test.
     */
    private lateinit var list: Activity

    /** The page of [product] of [collection], opened from the dashboard's categories. */
    private fun productPage(dashboard: Activity, product: String, collection: String = "Shirts"): Activity {
        // Opens the named collection from the dashboard, keeps its list activity, and leaves the
        // product tap to reopen.
        list = AppDriver.collection(dashboard, collection)
        return reopen(product)
    }

    /** [product]'s page opened again from the collection's list. */
    private fun reopen(product: String): Activity {
        // Waiting for the product's row matters on a reopen too, because the list may still be
        // loading or rebinding.
        AppDriver.waitForText(list, product)
        AppDriver.tap(list, product)
        // Any activity other than ProductDetailActivity fails here, before the caller looks up
        // review views on it.
        return AppDriver.next(list).also { assertEquals(ProductDetailActivity::class.java, it.javaClass) }
    }

    /**
     * Selects tab [position] of the activity's TabLayout; position 1 is the questions tab in the
     * tests below. Idling afterwards lets the tab switch settle before texts are read.
     */
    private fun tab(a: Activity, position: Int) {
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
        AppDriver.idle()
    }

    /**
     * Idling after taking the dialog lets its views be laid out before the caller sets ratings or
     * text.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { AppDriver.idle() }

    /**
     * Sets the EditText with [id] inside the dialog.
     */
    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun theProductPageShowsItsReviewsAndTheirAverage() {
        val page = productPage(AppDriver.start(), "Oxford shirt")
        AppDriver.waitForText(page, "(2)")
        AppDriver.waitForText(page, "Runs a little large")
        assertTrue(page.findViewById<View>(R.id.ratingBar).isShown)
        // The average of the product's two reviews, as shown by the ratingBar.
        assertEquals(4.5f, page.findViewById<ScaleRatingBar>(R.id.ratingBar).rating)
        assertTrue(AppDriver.texts(page).containsAll(listOf("Crisp and well cut", "Alex P.", "Size bought", "M", "Robin K.")))
    }

    @Test
    fun aReviewWithAPhotoFromTheDeviceIsPublished() {
        // The device: camera and storage access granted, and one photo in its media store.
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "chinos.jpg").apply { writeBytes(ByteArray(512) { it.toByte() }) }
        // Registers DeviceMedia under the MediaStore authority, so the app's media queries are
        // answered from the photo that DeviceMedia holds.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        DeviceMedia.add(photo)
        // Both permissions are granted up front, so the upload path's permission checks pass when
        // it reads the camera and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

        val page = productPage(AppDriver.start(), "Chino trousers", "Trousers")
        AppDriver.waitForText(page, "Write a review")
        // The form's custom fields come with the review settings, which the page asks for on its own.
        val fields = ProductDetailActivity::class.java.getDeclaredField("hulkReviewCustomFields").apply { isAccessible = true }
        // Reads the private hulkReviewCustomFields by reflection and waits until it is filled.
        // Opening the form earlier could build it without the custom field typed below as view id
        // 1.
        AppDriver.waitFor { (fields.get(page) as List<*>).isNotEmpty() }
        AppDriver.tap(page, "Write a review")
        val form = dialog()
        form.findViewById<ScaleRatingBar>(R.id.reviewRatingBar).rating = 4f
        form.type(R.id.et_name, "Jane Doe")
        form.type(R.id.et_email, "jane@example.com")
        form.type(R.id.et_title, "Warm and soft")
        form.type(R.id.et_message, "Good for cold mornings.")
        // The form's first custom field takes view id 1. Its value "L" later appears on the page
        // next to "Size bought".
        form.type(1, "L")
        form.findViewById<View>(R.id.bgUpload).performClick()
        AppDriver.idle()
        // The upload tap opens a second dialog, the media picker, which is now the latest dialog.
        val picker = dialog()
        val strip = picker.findViewById<RecyclerView>(R.id.rv_initial)
        // One entry is expected because DeviceMedia holds exactly the one photo added above.
        AppDriver.waitFor { strip.childCount == 1 }
        strip.getChildAt(0).performClick()
        AppDriver.idle()
        // The picked photo is attached once the form's rvMedia lists one item; only then is the
        // review submitted.
        AppDriver.waitFor { form.findViewById<RecyclerView>(R.id.rvMedia).adapter?.itemCount == 1 }
        form.findViewById<View>(R.id.btn_submit_review).performClick()
        AppDriver.waitForText(page, "Thank you for your review")

        // Opening the product again loads its reviews afresh, so the new review must come from
        // what was posted.
        val again = reopen("Chino trousers")
        AppDriver.waitForText(again, "Warm and soft")
        assertTrue(AppDriver.texts(again).containsAll(listOf("(1)", "Good for cold mornings.", "Size bought", "L", "Jane Doe")))
        // A single child in layoutMedia is the one uploaded photo.
        assertEquals(1, again.findViewById<android.view.ViewGroup>(R.id.layoutMedia).childCount)
    }

    @Test
    fun aQuestionIsAskedAndThenListed() {
        val page = productPage(AppDriver.start(), "Linen shirt")
        AppDriver.waitForText(page, "Cool in summer")
        // Questions are on tab 1, where the "Write a question" button is.
        tab(page, 1)
        AppDriver.tap(page, "Write a question")
        val form = dialog()
        form.type(R.id.etName, "Jane")
        form.type(R.id.etEmail, "jane@example.com")
        form.type(R.id.etQuestion, "Is it see-through?")
        form.findViewById<View>(R.id.buttonSubmit).performClick()
        AppDriver.waitForText(page, "Your question has been submitted")

        val again = reopen("Linen shirt")
        AppDriver.waitForText(again, "Cool in summer")
        tab(again, 1)
        // The posted question is listed with its "Q: " prefix after the page is reloaded.
        AppDriver.waitForText(again, "Q: Is it see-through?")
    }

    @Test
    fun aSignedInCustomersHelpfulVoteIsKept() {
        // signedIn supplies the dashboard with a customer logged in, so a vote is allowed rather
        // than redirected to log-in.
        val page = productPage(signedIn(), "Oxford shirt")
        AppDriver.waitForText(page, "Crisp and well cut")
        // Looks the first row's tvHelpful up afresh on each call, since the rows may be rebound
        // after the vote.
        val helpful = { p: Activity -> p.findViewById<RecyclerView>(R.id.rv_reviews).getChildAt(0).findViewById<TextView>(R.id.tvHelpful) }
        // An alpha of 0.5 marks "Helpful" as not yet voted; 1 marks it as voted.
        assertEquals(0.5f, helpful(page).alpha)
        helpful(page).performClick()
        AppDriver.waitFor { helpful(page).alpha == 1f }

        val again = reopen("Oxford shirt")
        AppDriver.waitForText(again, "Crisp and well cut")
        // Full alpha after reopening shows that the vote was stored, not just drawn.
        assertEquals(1f, helpful(again).alpha)
    }

    @Test
    fun aGuestsVoteAsksForSignIn() {
        val page = productPage(AppDriver.start(), "Oxford shirt")
        AppDriver.waitForText(page, "Crisp and well cut")
        AppDriver.tap(page, "Not helpful")
        // A guest's vote starts LoginActivity instead of sending the vote.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun viewAllShowsTheReviewsAndQuestions() {
        val page = productPage(AppDriver.start(), "Oxford shirt")
        AppDriver.waitForText(page, "Crisp and well cut")
        AppDriver.tap(page, "View all")
        val all = AppDriver.next(page)
        assertEquals(ViewAllReviewActivity::class.java, all.javaClass)
        AppDriver.waitForText(all, "Crisp and well cut")
        // The screen of all reviews shows the same 4.5 average and count of two as the product
        // page.
        assertTrue(AppDriver.texts(all).containsAll(listOf("4.5", "(2)")))
        assertEquals(2, all.findViewById<RecyclerView>(R.id.rvReviews).adapter!!.itemCount)
        tab(all, 1)
        AppDriver.waitForText(all, "Q: Does it shrink in the wash?")
        assertTrue(AppDriver.texts(all).containsAll(listOf("Q: Does it shrink in the wash?", "A: Very little when washed at 30 degrees.")))
    }

    @Test
    fun viewAllLoadsFurtherPagesAsItsListsScroll() {
        val page = productPage(AppDriver.start(), "Wool trousers", "Trousers")
        // Twelve reviews; the first page of View all is expected to hold ten.
        AppDriver.waitForText(page, "(12)")
        AppDriver.tap(page, "View all")
        val all = AppDriver.next(page)
        // the stand-in answers ten a page, the newest first
        val reviews = all.findViewById<RecyclerView>(R.id.rvReviews)
        AppDriver.waitForText(all, "Warm wool 12")
        // Scrolling far past the end of the list should make the screen fetch the next page: 10 +
        // 2 = 12 rows.
        reviews.scrollBy(0, 10_000)
        AppDriver.waitFor { reviews.adapter!!.itemCount == 12 }
        tab(all, 1)
        val questions = all.findViewById<RecyclerView>(R.id.rvQuestions)
        // The questions tab loads its own first page of ten, separately from the reviews.
        AppDriver.waitFor { questions.adapter!!.itemCount == 10 }
        questions.scrollBy(0, 10_000)
        AppDriver.waitFor { questions.adapter!!.itemCount == 12 }
        questions.scrollBy(0, 10_000)
        // With the newest first, question 1 is the oldest, so it shows only after the last scroll.
        AppDriver.waitForText(all, "Q: Wool question 1?")
    }

    @Test
    fun withYotpoThePageShowsYotposReviews() {
        // Only one provider is included at a time, so the page reads reviews from "yotPo" alone.
        PaidPlan.exclude("hulkReview")
        PaidPlan.include("yotPo")
        val page = productPage(AppDriver.start(), "Oxford shirt")
        AppDriver.waitForText(page, "(3)")
        AppDriver.waitForText(page, "Best shirt I own")
        assertEquals(4.0f, page.findViewById<ScaleRatingBar>(R.id.ratingBar).rating)
        // The review's date shows as the given year-month-day text.
        assertTrue(AppDriver.texts(page).containsAll(listOf("Fits well and irons easily.", "Dana W.", "2023-04-11")))
        // The reviews and questions tabs are Hulk's: with Yotpo they stay hidden.
        assertFalse(page.findViewById<View>(R.id.tabs).isShown)
    }

    /** Writes a review of 4 stars titled [title] in the product page's form, of the provider that is on. */
    private fun writeReview(page: Activity, title: String) {
        // With reviews listed, the form opens from the screen of all reviews.
        AppDriver.tap(page, "View all")
        // The form opens from the screen of all reviews. dialog() takes the latest dialog, so it
        // finds the form even though a different activity showed it.
        AppDriver.tap(AppDriver.next(page), "Write a review")
        val form = dialog()
        form.findViewById<ScaleRatingBar>(R.id.reviewRatingBar).rating = 4f
        form.type(R.id.et_name, "Jane Doe")
        form.type(R.id.et_email, "jane@example.com")
        form.type(R.id.et_title, title)
        form.type(R.id.et_message, "Worn every week.")
        form.findViewById<View>(R.id.btn_submit_review).performClick()
        // The confirmation is awaited on the product page, which stays the activity that the test
        // reads afterwards.
        AppDriver.waitForText(page, "Review submitted successfully")
    }

    @Test
    fun withJudgeMeThePageShowsItsCuratedReviewsAndPostsAWrittenOne() {
        PaidPlan.exclude("hulkReview")
        PaidPlan.include("judgeMe")
        val page = productPage(AppDriver.start(), "Wool trousers", "Trousers")
        AppDriver.waitForText(page, "(2)")
        AppDriver.waitForText(page, "Warm without bulk")
        assertEquals(4.0f, page.findViewById<ScaleRatingBar>(R.id.ratingBar).rating)
        // The review that Judge.me marked as spam is left out.
        assertTrue(AppDriver.texts(page).containsAll(listOf("Itchy at first", "Noor S.", "2023-01-15")))
        // The review marked as spam must not reach the list, although the count of two already
        // leaves it out.
        assertFalse(AppDriver.texts(page).contains("Cheap trousers here"))
        writeReview(page, "Smart enough for work")

        val again = reopen("Wool trousers")
        // The count rises from 2 to 3 once the written review is published.
        AppDriver.waitForText(again, "(3)")
        AppDriver.waitForText(again, "Smart enough for work")
    }

    @Test
    fun withStampedThePageShowsItsPublishedReviewsAndPostsAWrittenOne() {
        PaidPlan.exclude("hulkReview")
        PaidPlan.include("stampedIo")
        val page = productPage(AppDriver.start(), "Chino trousers", "Trousers")
        AppDriver.waitForText(page, "(2)")
        AppDriver.waitForText(page, "Pockets for everything")
        assertEquals(4.5f, page.findViewById<ScaleRatingBar>(R.id.ratingBar).rating)
        // The review that waits for the merchant is left out.
        assertTrue(AppDriver.texts(page).containsAll(listOf("Good for hikes", "Mika R.", "2023-04-22")))
        // Only published reviews count: the pending one is left out of both the list and the count
        // of two.
        assertFalse(AppDriver.texts(page).contains("Late delivery"))
        writeReview(page, "Room for a map")

        val again = reopen("Chino trousers")
        AppDriver.waitForText(again, "(3)")
        AppDriver.waitForText(again, "Room for a map")
    }

    @Test
    fun withoutThePaidPlanNoReviewsShow() {
        PaidPlan.exclude("hulkReview")
        val page = productPage(AppDriver.start(), "Oxford shirt")
        // The price confirms the page has loaded before the missing rating is asserted.
        AppDriver.waitForText(page, "\$39.00")
        // No review provider: the rating's place is taken away at once, and nothing is asked of Hulk.
        assertFalse(page.findViewById<View>(R.id.ratingBar).isShown)
    }
}
