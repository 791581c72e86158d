/*
 * Starts the application under Robolectric, which starts Koin with its main modules. The test then
 * resolves every definition in the root scope and checks that each instance is of the definition's
 * primary type. Definitions that need arguments get them from a map keyed by the simple type name;
 * the others get empty parameters. Koin is stopped after each test, so the next start begins
 * without a global context.
 */
package com.bratelor.shopifymobileapp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The application starts Koin with its six modules, and every definition in them resolves. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyDefinitionOfTheSixModulesResolves() {
        // Creating the application starts Koin; GlobalContext.get() below depends on this having
        // happened.
        ApplicationProvider.getApplicationContext<BaseApplication>()
        assertEquals(6, KoinModulesKt.getMainAppModules().size)
        val koin = GlobalContext.get().koin
        // A created activity, passed to the definition that needs one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The two definitions that take parameters get what their callers pass.
        val parameters = mapOf(
            "ProgressUtil" to parametersOf(activity),
            "HttpLoggingInterceptor" to parametersOf(HttpLoggingInterceptor.Level.BODY)
        )
        val definitions = koin.rootScope.beanRegistry.getAllDefinitions()
        val resolved = definitions.map { definition ->
            val type = definition.primaryType
            // Looks up the parameters by the primary type's simple name, falling back to
            // parametersOf() when it has no entry.
            val instance: Any = koin.get(type, definition.qualifier) { parameters[type.simpleName] ?: parametersOf() }
            // On failure the message names the requested type and the class actually returned.
            assertTrue("$type gave ${instance.javaClass}", type.java.isInstance(instance))
            instance
        }
        // 19 view models and 13 repositories among the 43 app definitions (plus the context).
        assertEquals(19, resolved.count { it is ViewModel })
        // Repositories are counted by class name suffix, not by type.
        assertEquals(13, resolved.count { it.javaClass.name.endsWith("Repository") })
        // "At least" 43, because the root scope also holds the context definition.
        assertTrue(definitions.size >= 43)
        // UtilLiveData is one shared instance.
        assertSame(koin.get<UtilLiveData>(UtilLiveData::class, null, null), koin.get<UtilLiveData>(UtilLiveData::class, null, null))
    }
}
