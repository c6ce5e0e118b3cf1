package com.example.jdrodi.utils

import android.util.Patterns

object EmailValidator {

    /** True when the whole text is one e-mail address, e.g. "name@example.com". */
    @JvmStatic
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
