package com.example.jdrodi.utils

import android.app.Activity

/** Helper the screens build for their activity; nothing in the app asks it anything, so it keeps nothing. */
class ActivityHelper(activity: Activity)
