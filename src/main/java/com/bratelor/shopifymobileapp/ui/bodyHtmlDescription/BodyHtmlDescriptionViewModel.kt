/*
 * Fetches one article or page through ShopifyRepository and hands the result to observers as
 * LiveData. Each fetch method launches a coroutine in viewModelScope and gives the repository a
 * callback. That callback sends a successful response to its own stream and any other status to
 * one shared error stream. Because article and page requests share that error stream, an observer
 * cannot tell which request failed.
 */
package com.bratelor.shopifymobileapp.ui.bodyHtmlDescription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.ArticleModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.PageModel
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BodyHtmlDescriptionViewModel(private val shopifyRepository: ShopifyRepository) :
    ViewModel() {

    private val _pagesResponse = MutableLiveData<PageModel>()
    private val _articleResponse = MutableLiveData<ArticleModel>()
    /**
     * Shared by both fetch methods; holds an Exception built from the response message.
     */
    private val _errorResponse = MutableLiveData<Throwable>()


    fun getArticleResponse(
        service: RestInterface,
        token: String,
        blogId: String,
        articleId: String
    ) {
        // Adding Dispatchers.Main to the scope's context runs the coroutine on the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            shopifyRepository.getArticleResponse(service, token, blogId, articleId) { response ->
                if (response.status == Status.Success)
                    // On success the untyped data is cast to ArticleModel before posting.
                    _articleResponse.postValue(response.data as ArticleModel)
                else
                    _errorResponse.postValue(Exception(response.message))
            }
        }
    }

    fun getPagesResponse(service: RestInterface, token: String, linkId: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Main) {
            shopifyRepository.getPagesResponse(service, token, linkId) { response ->
                if (response.status == Status.Success)
                    _pagesResponse.postValue(response.data as PageModel)
                else
                    _errorResponse.postValue(Exception(response.message))

            }
        }
    }
    /**
     * Read-only views, so only this class can post values.
     */
    val articleResponse: LiveData<ArticleModel>
        get() = _articleResponse

    val pagesResponse: LiveData<PageModel>
        get() = _pagesResponse

    val errorResponse: LiveData<Throwable>
        get() = _errorResponse
}
