package com.example.appcenter.network

import java.io.InputStream

object StreamReader {
    /** Reads the whole stream as UTF-8 text and closes it. */
    fun readStream(inputStream: InputStream): String {
        return inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
