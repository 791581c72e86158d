package com.bratelor.shopifymobileapp.ui.dashboard.account

import android.app.Activity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver

/** Starts the app and signs the store's customer in from the Account tab; returns the dashboard, on that tab. */
fun signedIn(): Activity {
    val dashboard = AppDriver.start()
    dashboard.findViewById<android.view.View>(R.id.navigation_account).performClick()
    AppDriver.waitForText(dashboard, "Profile")
    AppDriver.tap(dashboard, "Profile")
    val login = AppDriver.next(dashboard)
    AppDriver.type(login, R.id.et_login_email, "jane@example.com")
    AppDriver.type(login, R.id.et_login_password, "secret123")
    login.findViewById<android.view.View>(R.id.btn_sign_in).performClick()
    AppDriver.next(login)
    return dashboard
}
