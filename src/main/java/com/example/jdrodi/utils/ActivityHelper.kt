package com.example.jdrodi.utils

import android.app.Activity

/** Helper bound to one activity. */
class ActivityHelper(private val activity: Activity)
