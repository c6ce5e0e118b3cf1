package com.example.appcenter.network

/**
 * Result of a background fetch: the response body on success, an error text on failure.
 */
interface FetchCallback {
    fun onSuccess(response: String)
    fun onFailure(message: String)
}
