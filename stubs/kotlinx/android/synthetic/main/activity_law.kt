// Stand-in for the views that the kotlin-android-extensions compiler plugin makes for
// layout/activity_law (the plugin cannot run under this build): only those LawActivity uses.
package kotlinx.android.synthetic.main.activity_law

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ralrazo.zakupok.R

val Activity.law_toolbar_text: TextView get() = findViewById(R.id.law_toolbar_text)
val Activity.law_toolbar_subtext: TextView get() = findViewById(R.id.law_toolbar_subtext)
val Activity.law_zakupki_type_text: TextView get() = findViewById(R.id.law_zakupki_type_text)
val Activity.law_zakupki_type_subtext: TextView get() = findViewById(R.id.law_zakupki_type_subtext)
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.law_back_arrow: View get() = findViewById(R.id.law_back_arrow)
val Activity.law_close_button: View get() = findViewById(R.id.law_close_button)
val Activity.law_read_button: View get() = findViewById(R.id.law_read_button)
