/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications. handleIntent reads the
 * title, body, image and a JSON "link" extra from the raw intent and parses the link into a
 * FirebaseNotification. If a title is present, it passes everything to sendNotification with an id
 * from Utils. sendNotification chooses which extras to put on the SplashActivity intent based on
 * the notification type. It then builds the notification, optionally downloads a picture, ensures
 * the channel exists and posts the notification. The same id serves as both the PendingIntent
 * request code and the notification id, so notifications with different ids keep separate intents.
 */
package com.bratelor.shopifymobileapp.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.repository.models.responseModel.FirebaseNotification
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private fun sendNotification(
        messageTitle: String,
        messageBody: String?,
        image: String?,
        firebaseNotification: FirebaseNotification?,
        notificationID: Int
    ) {
        var pendingIntent: PendingIntent? = null
        // A null firebaseNotification (no "link" extra or unparseable JSON) or an unrecognised
        // type falls to the else branch, which opens the cart. For example, type "collection" puts
        // the handle, the id and the title under three separate keys.
        when (firebaseNotification?.type) {

            "page" -> {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("pageHandle", firebaseNotification.handle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The request code is notificationID, so each notification gets its own
                // PendingIntent. FLAG_ONE_SHOT lets that PendingIntent fire only once.
                pendingIntent = PendingIntent.getActivity(this, notificationID, intent, PendingIntent.FLAG_ONE_SHOT)
            }
            "product" -> {
                val intent = Intent(this, SplashActivity::class.java)
                // The raw id goes through encodeProductID before SplashActivity receives it. A
                // null id leaves the ProductKey extra null.
                intent.putExtra("ProductKey", firebaseNotification.id?.encodeProductID()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                pendingIntent = PendingIntent.getActivity(this, notificationID, intent, PendingIntent.FLAG_ONE_SHOT)
            }

            "collection" -> {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("collectionHandle", firebaseNotification.handle)
                    .putExtra("collectionId", firebaseNotification.id)
                    .putExtra("title", firebaseNotification.title).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                pendingIntent = PendingIntent.getActivity(this, notificationID, intent, PendingIntent.FLAG_ONE_SHOT)
            }
            else -> {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("cart", "cart").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                pendingIntent = PendingIntent.getActivity(this, notificationID, intent, PendingIntent.FLAG_ONE_SHOT)
            }

        }
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id comes from resources, so the builder and the channel created below share
        // the same id.
        val channelId = getString(R.string.default_notification_channel_id)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(messageTitle)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(this, R.color.colorWhite))

        val nManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A null or empty image skips the download, and a text-only notification is posted.
        if (image != null && image != "")
            try {
                // Load the image as a bitmap and wait for it synchronously
                val requestBuilder = Glide.with(this).asBitmap().load(image)
                val futureTarget = requestBuilder.submit()

                // get() blocks until Glide delivers the bitmap or fails. Any failure lands in the
                // catch, and the notification is still posted without a picture.
                val facebookBitmap = futureTarget.get()
                notificationBuilder.setLargeIcon(facebookBitmap)
                notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(facebookBitmap)
                        .bigLargeIcon(null)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                print(Unit)
            }

        // Notification channels exist only on Android O and later. Creating a channel with an
        // existing id again on every push does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // Posting under a fresh id adds a new notification instead of replacing an earlier one.
        nManager.notify(notificationID, notificationBuilder.build())

    }

    /**
     * The refreshed token is only logged. It is not stored or sent anywhere by this class.
     */
    override fun onNewToken(token: String) {
        Log.e("MessagingService", "Refreshed token: $token")

    }

    override fun handleIntent(intent: Intent) {
        // The library's default handling runs first, then the same extras are read again here to
        // build the custom notification.
        super.handleIntent(intent)

        intent.extras?.let { extras ->
            var image: String? = null
            var bodyMessage: String? = null
            var titleMessage: String? = null
            var firebaseNotification: FirebaseNotification? = null
            // Only the four listed keys are used, and all other extras are ignored. A missing key
            // leaves its variable null.
            for (key in extras.keySet()) {
                when (key) {

                    "title" -> titleMessage = intent.getStringExtra(key)
                    "body" -> bodyMessage = intent.getStringExtra(key)
                    "link" -> {
                        val value = intent.getStringExtra(key)
                        firebaseNotification =
                                try {
                                    // Malformed JSON is caught and yields null. The notification
                                    // then falls back to the cart intent rather than being
                                    // dropped.
                                    Gson().fromJson(value, FirebaseNotification::class.java)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }

                    }
                    "image" -> {
                        image = intent.getStringExtra(key)
                    }
                }
            }


            // use the data to display a notification
            if (titleMessage != null) {
                //Calling method to generate notification
                sendNotification(
                        titleMessage,
                        bodyMessage,
                        image,
                        firebaseNotification,
                        Utils.getUniqueNotificationId()
                )
            }


        }
    }
}
