package com.example.jdrodi.utils

import android.app.Activity

/** Banner helper bound to one activity; base screens create one in onCreate. */
class BannerHelper(private val activity: Activity)
