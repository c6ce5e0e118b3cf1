// Stands in for the multilang.Locales helper that BaseActivity.kt imports from outside the project (a copied locale
// helper, not served by any registry): the locales it names.
package com.voice.gps.navigation.map.location.route.measurement.multilang

import java.util.Locale

object Locales {
    val English: Locale = Locale.ENGLISH
}
