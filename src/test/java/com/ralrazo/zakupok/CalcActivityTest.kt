/*
 * Drives the calculator screen under Robolectric with real view clicks and keystrokes. It checks
 * the formatted amounts the screen shows, the text it shares and the limits its inputs enforce.
 * Before each test the start screen is opened and its calculator entry tapped. The calculator is
 * then built from the intent that tap queued, so it gets whatever that intent carries. Results are
 * read back as displayed strings, so the leading space, the thousands separators and the "руб."
 * suffix are part of every expectation.
 */
package com.ralrazo.zakupok

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralrazo.zakupok.activity.CalcActivity
import com.ralrazo.zakupok.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalcActivityTest {

    /**
     * Set anew before each test by openFromStart; every helper reads its views from it.
     */
    private lateinit var calc: CalcActivity

    @Before
    fun openFromStart() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        start.findViewById<View>(R.id.calc).performClick()
        // nextStartedActivity is the intent the click queued; building from it rather than from a
        // bare intent keeps the calculator started the way the start screen starts it.
        calc = Robolectric.buildActivity(CalcActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
    }

    private fun text(id: Int) = calc.findViewById<TextView>(id).text.toString()

    /** Types [keys] one keystroke at a time at the end of the field. */
    private fun type(id: Int, keys: String) = keys.forEach { calc.findViewById<EditText>(id).text.append(it) }

    @Test
    fun aPriceAndAPercentGiveEveryAmountAndTheirShare() {
        // Worked numbers for a price of 1,200,000: 1 %, 5 % and 30 % give 12,000, 60,000 and
        // 360,000. With 20 % VAT included, 1,200,000 / 1.2 = 1,000,000 without VAT and 200,000 of
        // VAT. The producer fine is 10 % of the price, 120,000, and the typed 3 % gives 36,000.
        type(R.id.priceEditText, "1200000")
        type(R.id.percentEditText, "3")
        assertEquals(" 12,000.00 руб.", text(R.id.onePercentResult))
        assertEquals(" 60,000.00 руб.", text(R.id.fivePercentResult))
        assertEquals(" 360,000.00 руб.", text(R.id.thirtyPercentResult))
        assertEquals(" 200,000.00 руб.", text(R.id.vatResult))
        assertEquals(" 1,000,000.00 руб.", text(R.id.priceWithoutVatResult))
        assertEquals(" 120,000.00 руб. (10.00 %)", text(R.id.fineProducerResult))
        assertEquals(" 1,000.00 руб.", text(R.id.fineSupplierResult))
        assertEquals("3.00 %", text(R.id.customPercent))
        assertEquals(" 36,000.00 руб.", text(R.id.customPercentResult))

        // The share text repeats each result as shown, so amounts keep their leading space and sit
        // two spaces after the dash, while the price line carries the raw input 1200000 rather
        // than a formatted amount.
        calc.findViewById<View>(R.id.share_calc).performClick()
        val sent = shadowOf(calc).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        assertEquals("""
            Цена контракта - 1200000 руб.
            Обеспечение 1 % -  12,000.00 руб.
            Обеспечение 5 % -  60,000.00 руб.
            Обеспечение 30 % -  360,000.00 руб.
            Обеспечение 3.00 % -  36,000.00 руб.
            НДС 20 % -  200,000.00 руб.
            Цена без НДС -  1,000,000.00 руб.
            Штраф для поставщика -  120,000.00 руб. (10.00 %)
            Штраф для заказчика -  1,000.00 руб.
            Рассчитано в приложении «Календарь закупок»""".trimIndent(), sent.getStringExtra(Intent.EXTRA_TEXT))

        // Appending 0 gives 30, and deleting the first character leaves 0. Both a zero and an
        // empty percent are expected to give a 0.00 result and the label 0,00 % with a comma,
        // where a set percent shows 3.00 % with a point.
        type(R.id.percentEditText, "0")
        calc.findViewById<EditText>(R.id.percentEditText).text.delete(0, 1)
        assertEquals(" 0.00 руб.", text(R.id.customPercentResult))
        assertEquals("0,00 %", text(R.id.customPercent))
        calc.findViewById<EditText>(R.id.percentEditText).setText("")
        assertEquals(" 0.00 руб.", text(R.id.customPercentResult))
        assertEquals("0,00 %", text(R.id.customPercent))

        // The back arrow finishes the calculator instead of starting another screen.
        calc.findViewById<View>(R.id.calc_back_arrow).performClick()
        assertTrue(calc.isFinishing)
    }

    @Test
    fun finesFollowTheBandsAtTheirEdges() {
        // Each price maps to its expected pair of producer fine and supplier fine at each side of
        // the bands. Up to 3,000,000 the producer fine is 10 % and the supplier fine 1,000. A
        // price 0.01 higher drops the producer fine to 5 %, so 3,000,000.01 gives 150,000.00. It
        // then falls to 1 %, 0.5 %, 0.2 % and 0.1 % past 50, 100, 5,000 and 10,000 million, with
        // shown amounts rounded to two places.
        val fines = mapOf(
            "0" to (" 0.00 руб. (0.00 %)" to " 0.00 руб."),
            "3000000" to (" 300,000.00 руб. (10.00 %)" to " 1,000.00 руб."),
            "3000000.01" to (" 150,000.00 руб. (5.00 %)" to " 5,000.00 руб."),
            "50000000.01" to (" 500,000.00 руб. (1.00 %)" to " 10,000.00 руб."),
            "100000000.01" to (" 500,000.00 руб. (0.50 %)" to " 100,000.00 руб."),
            "5000000000.01" to (" 10,000,000.00 руб. (0.20 %)" to " 100,000.00 руб."),
            "10000000000.01" to (" 10,000,000.00 руб. (0.10 %)" to " 100,000.00 руб."))
        fines.forEach { (price, fine) ->
            calc.findViewById<EditText>(R.id.priceEditText).setText(price)
            // The price is the failure message, so a broken band names the input that broke it.
            assertEquals(price, fine, text(R.id.fineProducerResult) to text(R.id.fineSupplierResult))
        }
    }

    @Test
    fun filtersRefuseKeystrokesPastTheirLimits() {
        // The price keeps at most 11 integer digits, so the twelfth keystroke is refused. After a
        // point it takes two decimals and refuses a second point, so ".9.99" leaves ".99".
        type(R.id.priceEditText, "123456789012")
        assertEquals("12345678901", text(R.id.priceEditText))
        type(R.id.priceEditText, ".9.99")
        assertEquals("12345678901.99", text(R.id.priceEditText))
        // The percent takes two integer digits and two decimals and refuses letters and a second
        // point, so of ".5a5.5" only ".", "5" and "5" are kept.
        type(R.id.percentEditText, "123")
        assertEquals("12", text(R.id.percentEditText))
        type(R.id.percentEditText, ".5a5.5")
        assertEquals("12.55", text(R.id.percentEditText))
    }
}
