package com.example.jdrodi.utils

import android.app.Activity

/** Banner helper that base screens create for their activity in onCreate; it shows no banner and keeps nothing. */
class BannerHelper(activity: Activity)
