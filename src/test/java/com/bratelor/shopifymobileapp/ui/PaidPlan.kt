package com.bratelor.shopifymobileapp.ui

/**
 * Test-only: the app-builder stand-in answers that the store's plan includes no paid feature (planFeatures all
 * false), as a billing stand-in answers unpaid. A test that needs a paid feature sets it here, on the stand-in
 * server that runs outside the Robolectric sandbox (the surefire listener's class loader), and resets it after.
 */
object PaidPlan {
    private fun planFeatures(): Any {
        val server = ClassLoader.getSystemClassLoader().loadClass("stubs.server.StubServer")
        val services = server.getDeclaredField("SERVICES").apply { isAccessible = true }.get(null) as Map<*, *>
        val appBuilder = services["app-builder.example"]!!
        val details = appBuilder.javaClass.getDeclaredField("details").apply { isAccessible = true }.get(appBuilder)
        return details.javaClass.getMethod("getAsJsonObject", String::class.java).invoke(details, "planFeatures")
    }

    private fun set(features: Array<out String>, paid: Boolean) {
        val plan = planFeatures()
        val add = plan.javaClass.getMethod("addProperty", String::class.java, java.lang.Boolean::class.java)
        features.forEach { add.invoke(plan, it, paid) }
    }

    /** The plan includes [features] (names of app-details.json's planFeatures) from the next start on. */
    fun include(vararg features: String) = set(features, true)

    /** The plan includes [features] no more. */
    fun exclude(vararg features: String) = set(features, false)
}
