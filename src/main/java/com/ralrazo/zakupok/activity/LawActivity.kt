/*
 * Shows an HTML article in a WebView, picked from a string array by the tender and position in the
 * launching intent, or a single fixed string when no tender is passed. onCreate fills the toolbar
 * and the optional date banner from the Tender and CountedDate extras. It then wraps the article
 * in a body tag colored from the theme. The read button takes the first 11 characters of the
 * article, reduces them to a number with findArticleNum and sends it to the app named by
 * FZ_PACKAGE_NAME, or opens that app's store page when the app is not installed.
 */
package com.ralrazo.zakupok.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.constant.EXTRA_DATE
import com.ralrazo.zakupok.constant.EXTRA_POSITION
import com.ralrazo.zakupok.constant.EXTRA_TENDER
import com.ralrazo.zakupok.constant.FZ_PACKAGE_NAME
import com.ralrazo.zakupok.constant.SHARED_PREF_TO_FZ
import com.ralrazo.zakupok.constant.URL_INET_MARKET
import com.ralrazo.zakupok.constant.URL_MARKET
import com.ralrazo.zakupok.model.CountedDate
import com.ralrazo.zakupok.model.Tender
import com.ralrazo.zakupok.utilite.getThemeColor
import com.ralrazo.zakupok.utilite.makeGradient
import com.ralrazo.zakupok.utilite.toDate
import com.ralrazo.zakupok.utilite.toFullDate
import kotlinx.android.synthetic.main.activity_law.*

class LawActivity : AppCompatActivity() {

        private val TAG = "LawActivity"

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_law)

            // Fade animations run here on entry and again on exit in onPause.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

            val tender = intent.getParcelableExtra<Tender>(EXTRA_TENDER)
            // A missing position defaults to 0, the first entry of the chosen array.
            val position = intent.getIntExtra(EXTRA_POSITION, 0)


            val article = if (tender != null) {
                resources.getStringArray(getResource(tender.id))[position]
            } else {
                resources.getString(R.string.pp_1042)
            }


            if (tender != null) {
                val date = intent.getParcelableExtra<CountedDate>(EXTRA_DATE)
                law_toolbar_text.text = tender.tenderTitle
                law_toolbar_subtext.text = tender.tenderSubTitle

                // With no subtitle, the subtitle line is hidden and the title may use two lines
                // instead of one.
                if (tender.tenderSubTitle == "") {
                    law_toolbar_subtext.visibility = View.GONE
                    law_toolbar_text.maxLines = 2
                } else {
                    law_toolbar_subtext.visibility = View.VISIBLE
                    law_toolbar_text.maxLines = 1
                }

                // Without a date extra, the type views keep their layout defaults.
                if (date != null) {
                    law_zakupki_type_text.text = getString(date.dateDescription)

                    // Either conversion may yield null, which leaves the text empty.
                    law_zakupki_type_subtext.text = date.date?.toDate()?.toFullDate()
                    law_zakupki_type_subtext.background = makeGradient(
                        GradientDrawable.Orientation.RIGHT_LEFT,
                        date.color, this
                    )
                }
            } else {
                law_toolbar_text.text = resources.getString(R.string.name_pp_1042)
                law_toolbar_subtext.visibility = View.GONE
                law_toolbar_text.maxLines = 2
                law_zakupki_type_text.visibility = View.GONE
                law_zakupki_type_subtext.visibility = View.GONE
            }


            webView.setBackgroundColor(getThemeColor(R.attr.mainBackground))
            loadWebView(article)



            law_back_arrow.setOnClickListener {
                finish()
            }

            law_close_button.setOnClickListener {
                finish()
            }


            law_read_button.setOnClickListener {
                startNewActivity(this, article.substring(0, 11), FZ_PACKAGE_NAME)
            }
        }


    private fun loadWebView(article: String) {
        // The theme text color is passed to the page as the body text color, without the alpha byte
        val hexColor = Integer.toHexString(getThemeColor(R.attr.textColor))
        // For example, an opaque 0xFF212121 becomes "ff212121" and then "212121".
        val cutColor = hexColor.substring(2)
        val body = "<body text=\"$cutColor\">"
        val data = body + article + "</body>"
        webView.loadData(data, "text/html; charset=utf-8", "utf-8")
    }

    override fun onPause() {
            super.onPause()
            // The transition is applied only when the activity is leaving for good, so closing
            // uses the same fade as opening.
            if (isFinishing) {
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

        companion object {
            /**
             * Looks up a launch intent for packageName. When one exists, it is given a custom
             * action and the extracted article number under SHARED_PREF_TO_FZ, and is started in a
             * new task. Otherwise the user is sent to the store page for that package.
             */
            private fun Context.startNewActivity(context: Context, extraText: String, packageName: String) {
                val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    // We found the activity now start the activity
                    intent.action = "com.zakupki.fz.intent.action.showarticle"
                    intent.putExtra(SHARED_PREF_TO_FZ, extraText.findArticleNum())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    // Bring user to the market
                    goToGooglePlay(packageName)
                }
            }

            /**
             * Tries the store URL first. If no app handles it, ActivityNotFoundException switches
             * the same intent to the web URL and starts it again.
             */
            private fun Context.goToGooglePlay(packageName: String) {
                val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    //Try to generate the address to go directly to the Play Store app
                    intent.data = Uri.parse(URL_MARKET + packageName)
                    this.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    //Market (Google Play) app seems not installed, let's try to open a WebBrowser
                    intent.data = Uri.parse(URL_INET_MARKET + packageName)
                    this.startActivity(intent)
                }
            }

            /**
             * Keeps only digits and dots. A four-character result is returned whole, so "Article
             * 24.1 text" gives "24.1". Any other length keeps the first two characters, so "93"
             * stays "93" and "12.34.5" gives "12". A result shorter than two characters makes
             * substring throw, and "90" is returned.
             */
            private fun String.findArticleNum(): String {
                val regex = "[^0-9.]".toRegex()
                val repl: String = regex.replace(this, "")

                if (!(repl.length == 4)) {
                    try {
                        return repl.substring(0, 2)
                    } catch (e: StringIndexOutOfBoundsException) {
                        return "90"
                    }
                }

                return repl

            }
        }

    // Maps a tender id to its string-array resource. Ids 0–3, 6, 7, 9, 10 and 13 have arrays, and
    // every other id returns 0.
    private fun getResource(id: Int): Int {
        return when (id) {
            0 -> {
                R.array.law_el_aukcion_do_300_mln
            }
            1 -> {
                R.array.law_el_aukcion_svyshe_300_mln
            }
            2 -> {
                R.array.law_el_close_aukcion
            }
            3 -> {
                R.array.law_close_aukcion_priglashenie
            }
            6 -> {
                R.array.law_el_konkurs_normal
            }
            7 -> {
                R.array.law_el_konkurs_niokr
            }
            9 -> {
                R.array.law_el_close_konkurs
            }
            10 -> {
                R.array.law_close_konkurs_priglashenie
            }
            13 -> {
                R.array.law_el_zapros_kotirovok
            }
            else -> {
                0
            }
        }
    }
    }
