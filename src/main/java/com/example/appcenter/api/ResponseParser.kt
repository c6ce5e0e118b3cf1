package com.example.appcenter.api

import org.json.JSONObject
import retrofit2.Response

object ResponseParser {
    /**
     * The error text of a failed response: the "message" of its JSON error body when there is
     * one, else the HTTP code and status text.
     */
    fun parseMessage(response: Response<*>): String {
        val body = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        if (!body.isNullOrBlank()) {
            try {
                val message = JSONObject(body).optString("message")
                if (message.isNotEmpty()) return message
            } catch (e: Exception) {
                // not JSON: fall back to the status line
            }
        }
        return "${response.code()} ${response.message()}"
    }
}
