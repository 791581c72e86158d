/*
 * Wraps a Koin view-model lookup as a no-argument function, so a caller can put off getting
 * SearchViewModel until it first invokes it.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import androidx.lifecycle.LifecycleOwner

import com.bratelor.shopifymobileapp.ui.search.SearchViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchViewModelInitializer(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> SearchViewModel {
    override fun invoke(): SearchViewModel {
        // Each call asks Koin again, using the stored owner; qualifier and parameters may be null.
        return owner.getViewModel(SearchViewModel::class, qualifier, parameters)
    }
}
