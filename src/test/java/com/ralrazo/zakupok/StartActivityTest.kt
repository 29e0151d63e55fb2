/*
 * Starts the launcher screen and checks that its list shows one row per tender in DataService
 * order. Where a subtitle is empty, its line is hidden and the title may take two lines.
 */
package com.ralrazo.zakupok

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.zakupok.activity.StartActivity
import com.ralrazo.zakupok.modelservice.DataService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 1000dp height lays out all nine rows, since childCount and getChildAt see only laid-out
 * rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class StartActivityTest {

    @Test
    fun listsTheNineMethodsAndHidesAnEmptySubtitle() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        // Lets the list bind its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_start)

        assertEquals(9, list.childCount)
        DataService.tenders.forEachIndexed { i, tender ->
            val row = list.getChildAt(i)
            val title = row.findViewById<TextView>(R.id.zakupki_type_text)
            val subtitle = row.findViewById<TextView>(R.id.zakupki_type_subtext)
            assertEquals(tender.tenderTitle, title.text.toString())
            val empty = tender.tenderSubTitle == ""
            assertEquals(if (empty) View.GONE else View.VISIBLE, subtitle.visibility)
            // The title takes the hidden subtitle's line: two lines with no subtitle, one line
            // with it.
            assertEquals(if (empty) 2 else 1, title.maxLines)
        }
    }
}
