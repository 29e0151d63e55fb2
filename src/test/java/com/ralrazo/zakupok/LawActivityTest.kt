/*
 * Opens the law screen from two callers, a row of the deadline list and the calculator's fine
 * info. It checks which text the screen loads into its WebView and how it fills its toolbar. The
 * read button is checked twice. With no outside reader app it opens a store page. Once the shadow
 * package manager holds that app with a launcher activity, the same tap starts the app on the
 * article number. Each screen is built from the intent its caller queued, so the law screen reads
 * the extras its callers actually set.
 */
package com.ralrazo.zakupok

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.zakupok.activity.CalcActivity
import com.ralrazo.zakupok.activity.LawActivity
import com.ralrazo.zakupok.activity.MainActivity
import com.ralrazo.zakupok.modelservice.DataService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen lets the list lay out row 5, since findViewHolderForAdapterPosition returns null
 * for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class LawActivityTest {

    /**
     * Runs the main looper's queued tasks so the list is bound before its rows are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The HTML the WebView last received through loadData, as recorded by its shadow.
     */
    private fun article(law: LawActivity) = shadowOf(law.findViewById<WebView>(R.id.webView)).lastLoadData.data

    @Test
    fun aRowShowsItsArticleAndOpensItInTheReaderAppOrItsStorePage() {
        // Starts the list with the first tender passed as an extra, addressed to MainActivity by
        // its class name.
        val open = Intent().putExtra("com.ralrazo.zakupok_extra_tender", DataService.tenders[0])
            .setClassName("com.ralrazo.zakupok", MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        idle()
        // Row 5's article is entry 5 of the auction law array.
        val row = main.findViewById<RecyclerView>(R.id.recyclerview_result).findViewHolderForAdapterPosition(5)!!.itemView
        row.performClick()
        val law = Robolectric.buildActivity(LawActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The page wraps the array entry in a body tag with a text color, so the entry is matched
        // inside the page and the tag and article heading at its start.
        assertTrue(article(law).contains(law.resources.getStringArray(R.array.law_el_aukcion_do_300_mln)[5]))
        assertTrue(article(law).startsWith("<body text=\"212121\">Статья 49."))
        assertEquals("Электронный аукцион", law.findViewById<TextView>(R.id.law_toolbar_text).text.toString())
        assertEquals(law.getString(R.string.srokPodachiZayavok), law.findViewById<TextView>(R.id.law_zakupki_type_text).text.toString())
        assertEquals(row.findViewById<TextView>(R.id.result_zakupki_type_subtext).text.toString(),
            law.findViewById<TextView>(R.id.law_zakupki_type_subtext).text.toString())

        // No reader app: its store page.
        law.findViewById<View>(R.id.law_read_button).performClick()
        // With no reader app installed, the tap opens the store page of com.zakupki.fz through a
        // market URI.
        assertEquals(Uri.parse("market://details?id=com.zakupki.fz"), shadowOf(law).nextStartedActivity.data)

        // The reader app installed: it opens on the article's number.
        val reader = ComponentName("com.zakupki.fz", "com.zakupki.fz.Main")
        // Installs the package and a main launcher activity in the shadow package manager, so
        // lookups for the reader app find it.
        val packages = shadowOf(law.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = reader.packageName })
        packages.addActivityIfNotPresent(reader)
        packages.addIntentFilterForActivity(reader,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        law.findViewById<View>(R.id.law_read_button).performClick()
        val started = shadowOf(law).nextStartedActivity
        assertEquals("com.zakupki.fz.intent.action.showarticle", started.action)
        assertEquals(reader, started.component)
        // The article number 49 from the page heading is passed as a string extra.
        assertEquals("49", started.getStringExtra("Article_from_CZ"))

        law.findViewById<View>(R.id.law_close_button).performClick()
        assertTrue(law.isFinishing)
    }

    @Test
    fun theCalculatorsFineInfoShowsDecree1042() {
        // Built without an intent; the fine info tap needs nothing from how the calculator was
        // started.
        val calc = Robolectric.buildActivity(CalcActivity::class.java).setup().get()
        calc.findViewById<View>(R.id.fineInfo).performClick()
        val law = Robolectric.buildActivity(LawActivity::class.java, shadowOf(calc).nextStartedActivity).setup().get()

        assertEquals(law.getString(R.string.name_pp_1042), law.findViewById<TextView>(R.id.law_toolbar_text).text.toString())
        // The decree page has no tender, so both tender lines are hidden and only the toolbar
        // title names the decree.
        assertEquals(View.GONE, law.findViewById<View>(R.id.law_toolbar_subtext).visibility)
        assertEquals(View.GONE, law.findViewById<View>(R.id.law_zakupki_type_text).visibility)
        assertTrue(article(law).contains(law.getString(R.string.pp_1042)))
    }
}
