/*
 * Starts DormenixActivity with an intent that carries the url, the doi, two extras fixed to true
 * and the user-entered value, each under a key obtained from StringDecoder.
 */
package com.dormenix.article

import android.content.Context
import android.content.Intent
import com.dormenix.utilities.StringDecoder

internal fun launch(context: Context, url: String, doi: String, entered_by_user: String) {
    val intent = Intent(context, DormenixActivity::class.java)
    intent.putExtra(StringDecoder.decode(""), url)
    intent.putExtra(StringDecoder.decode(""), doi)
    intent.putExtra(StringDecoder.decode(""), true)
    intent.putExtra(StringDecoder.decode(""), true)
    intent.putExtra(StringDecoder.decode(""), entered_by_user)
    context.startActivity(intent)
}
