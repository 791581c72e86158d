/*
 * Lazily obtains a WishListViewModel through Koin for the given lifecycle owner, forwarding the
 * optional qualifier and parameter factory.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot

import androidx.lifecycle.LifecycleOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class LimeSpotProductListActivitySpecialInlinedViewModelDefault2 : () -> WishListViewModel {
    private val parameters:Function0<DefinitionParameters>?
    private val qualifier: Qualifier?
    private val thisViewModel:LifecycleOwner

    constructor(
        thisViewModel: LifecycleOwner,
        qualifier: Qualifier?,
        parameters: Function0<DefinitionParameters>?
    ) {
        this.qualifier = qualifier
        this.parameters = parameters
        this.thisViewModel = thisViewModel
    }

    /**
     * Koin stores the view model in the owner's view model store. Repeated calls for the same
     * owner therefore return the same instance while that store lives, and the parameter factory
     * is only used when the instance is first created.
     */
    override operator fun invoke(): WishListViewModel {
        return thisViewModel.getViewModel(
            WishListViewModel::class,
            qualifier,
            parameters
        )
    }
}
