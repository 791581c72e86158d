/*
 * Turns the repository's callback into one of two LiveData streams for the blog list screen. The
 * request runs in viewModelScope, so it is cancelled when the view model is cleared. Results
 * arrive off the main thread and are therefore posted; a failure's message is wrapped in an
 * Exception so the screen can read it as localizedMessage.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelor.shopifymobileapp.repository.models.responseModel.BlogsResponse
import com.bratelor.shopifymobileapp.repository.repositories.ShopifyRepository
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The blog list screen's call: the articles of one blog of the store, through the admin API.
 */
class BlogListViewModel(private val shopifyRepository: ShopifyRepository) : ViewModel() {

    private val _blogsResponse = MutableLiveData<BlogsResponse>()
    private val _errorResponse = MutableLiveData<Throwable>()

    val blogsResponse: LiveData<BlogsResponse>
        get() = _blogsResponse

    val errorResponse: LiveData<Throwable>
        get() = _errorResponse

    fun getBlogs(service: RestInterface, token: String, blogId: String) {
        // Adding Dispatchers.IO swaps only the dispatcher; the job stays a child of
        // viewModelScope.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            shopifyRepository.getBlogs(service, token, blogId) {
                if (it.status == Status.Success) {
                    // A success is expected to carry a BlogsResponse in data, since the cast here
                    // relies on it.
                    _blogsResponse.postValue(it.data as BlogsResponse)
                } else {
                    _errorResponse.postValue(Exception(it.message))
                }
            }
        }
    }
}
