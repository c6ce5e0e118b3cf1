package com.example.jdrodi.utils

import com.brameza.irapptvremoteapp.api.DialogCallback

/**
 * Answer of a two-button dialog: the app's DialogCallback (onNegative does nothing unless a caller
 * overrides it), under the name the helper module's callers use.
 */
interface AlertCallback : DialogCallback
