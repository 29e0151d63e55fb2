/*
 * Screen that recomputes a set of amounts from a typed price and percentage on every keystroke: 1,
 * 5 and 30 percent of the price, the 20 percent VAT included in it, the price net of that VAT, two
 * tiered fines and the chosen percentage. Both input fields carry a pattern filter and a text
 * watcher. Each watcher stores its parsed value in mSum or mPercent and calls calculate with the
 * other field's last value, so the two fields share that state. calculate writes every result view
 * and rebuilds shareText, which the share icon sends. onCreate also loads a banner ad whose pause,
 * resume and destroy follow the activity lifecycle.
 */
package com.ralrazo.zakupok.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.utilite.sendMessage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

private const val TAG = "CalcActivity: "

class CalcActivity : AppCompatActivity() {
    /**
     * Rebuilt in full on every calculate call.
     */
    private var shareText: String = "empty"
    /**
     * These hold the last parsed price and percentage. Each text watcher updates one of them and
     * reuses the other, and both start at zero.
     */
    private var mSum: BigDecimal = BigDecimal("0")
    private var mPercent: BigDecimal = BigDecimal("0")
    /**
     * Set in onCreate and then driven by the lifecycle overrides at the end of the class.
     */
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calc)
        MobileAds.initialize(this)
        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        getValuesFromEditViews()
        findViewById<ImageView>(R.id.calc_back_arrow).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.fineInfo).setOnClickListener { startLawActivity() }
    }
    private fun getValuesFromEditViews() {
        findViewById<EditText>(R.id.priceEditText).filters = arrayOf<InputFilter>(ParceInputFilter(11)) //The price must block the addition after 11 characters
        findViewById<EditText>(R.id.percentEditText).filters = arrayOf<InputFilter>(ParceInputFilter(2)) //The percentage must block the addition after two consecutive characters
        findViewById<EditText>(R.id.priceEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val sum = findViewById<EditText>(R.id.priceEditText).text.toString()
                // Any text that is not a number, including an empty field, makes the price zero,
                // and the results are still recomputed.
                mSum = try {
                    sum.toBigDecimal()
                } catch (e: Exception) {
                    BigDecimal("0")
                }
                calculate(mSum, mPercent)
            }
        })
        findViewById<EditText>(R.id.percentEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val percent = findViewById<EditText>(R.id.percentEditText).text.toString()
                // Unlike the price watcher, a parse failure here skips calculate. Only the custom
                // percent views are reset to zero, and the other results keep their last values.
                try {
                    mPercent = percent.toBigDecimal()
                    calculate(mSum, mPercent)
                } catch (e: Exception) {
                    Log.d(TAG, "exeption in percent $percent")
                    mPercent = "0".toBigDecimal()
                    findViewById<TextView>(R.id.customPercentResult).text = " ${resources.getString(R.string.calcZeroRubText)}"    //Contract provide for custom percent
                    findViewById<TextView>(R.id.customPercent).text = resources.getString(R.string.calcZeroText)
                }
            }
        })
    }

    private fun calculate(sum: BigDecimal, percent: BigDecimal) {
        val onePercent = "0.01".toBigDecimal()
        val fivePercent = "0.05".toBigDecimal()
        val thirtyPercent = "0.30".toBigDecimal()
        val tokenVat = "1.20".toBigDecimal()
        // Treats sum as including VAT at 20%. For 120, 120 / 1.20 = 100.0000 at scale 4, so vat is
        // 20.0000 and withoutVat is 100.0000.
        val vat = sum.subtract(sum.divide(tokenVat, 4, RoundingMode.HALF_UP))
        val withoutVat = sum.subtract(vat)
        //One percent
        val onePercentTask = sum.multiply(onePercent)
        val onePercentTaskRes = " ${roundValue(onePercentTask)} ${resources.getString(R.string.calcRubText)}"
        findViewById<TextView>(R.id.onePercentResult).text = onePercentTaskRes
        //Five percent
        val fivePercentTask = sum.multiply(fivePercent)
        val fivePercentTaskRes = " ${roundValue(fivePercentTask)} ${resources.getString(R.string.calcRubText)}"
        findViewById<TextView>(R.id.fivePercentResult).text = fivePercentTaskRes
        //Thirty percent
        val thirtyPercentTask = sum.multiply(thirtyPercent)
        val thirtyPercentTaskRes = " ${roundValue(thirtyPercentTask)} ${resources.getString(R.string.calcRubText)}"
        findViewById<TextView>(R.id.thirtyPercentResult).text = thirtyPercentTaskRes
        //VAT and price without VAT
        val vatRes = " ${roundValue(vat)} ${resources.getString(R.string.calcRubText)}"
        findViewById<TextView>(R.id.vatResult).text = vatRes
        val withoutVatRes = " ${roundValue(withoutVat)} ${resources.getString(R.string.calcRubText)}"
        findViewById<TextView>(R.id.priceWithoutVatResult).text = withoutVatRes
        //Fine producer
        val fineProducerTask = sum.multiply(getFineProducerPercent(sum)) //in ruble
        val fineProducerRes = " ${roundValue(fineProducerTask)} ${resources.getString(R.string.calcRubText)} (${roundValue(BigDecimal(100).multiply(getFineProducerPercent(sum)))} %)"
        findViewById<TextView>(R.id.fineProducerResult).text = fineProducerRes
        //Fine supplier //in ruble
        val fineSupplierRes = " ${roundValue(getFineSupplier(sum))} ${resources.getString(R.string.calcRubText)}"
        findViewById<TextView>(R.id.fineSupplierResult).text = fineSupplierRes
        //Contract provide for custom percent
        val ammount = sum * percent.divide("100".toBigDecimal())
        val customPercentTaskRes: String
        val customPercentRes: String
        // Uses compareTo rather than equals, so 0, 0.0 and 0.00 all count as zero.
        if (percent.compareTo(BigDecimal("0")) != 0) {
            customPercentTaskRes = " ${roundValue(ammount)} ${resources.getString(R.string.calcRubText)}"
            findViewById<TextView>(R.id.customPercentResult).text = customPercentTaskRes
            customPercentRes = "${roundValue(percent)} ${resources.getString(R.string.calcPercentText)}"
            findViewById<TextView>(R.id.customPercent).text = customPercentRes
        } else {
            customPercentTaskRes = "0.00 \u0440\u0443\u0431."
            customPercentRes = "0,00 %"
            findViewById<TextView>(R.id.customPercentResult).text = " $customPercentTaskRes"
            findViewById<TextView>(R.id.customPercent).text = customPercentRes
        }
        // Reuses the already formatted result strings, one per line, with the raw unformatted sum
        // at the top.
        shareText = resources.getString(R.string.contract_price) + " - " + sum + " " + resources.getString(R.string.calcRubText) + "\n" +
                resources.getString(R.string.contract_provide_short) + " " + resources.getString(R.string.calcOneText) + " - " + onePercentTaskRes + "\n" +
                resources.getString(R.string.contract_provide_short) + " " + resources.getString(R.string.calcFiveText) + " - " + fivePercentTaskRes + "\n" +
                resources.getString(R.string.contract_provide_short) + " " + resources.getString(R.string.calcThirtyText) + " - " + thirtyPercentTaskRes + "\n" +
                resources.getString(R.string.contract_provide_short) + " " + customPercentRes + " - " + customPercentTaskRes + "\n" +
                resources.getString(R.string.calcVatText) + " - " + vatRes + "\n" +
                resources.getString(R.string.priceWithoutVatText) + " - " + withoutVatRes + "\n" +
                resources.getString(R.string.fineProducerText) + " - " + fineProducerRes + "\n" +
                resources.getString(R.string.fineSupplierText) + " - " + fineSupplierRes + "\n" +
                resources.getString(R.string.name_for_share)
        // The handler is only attached here, so the share icon does nothing until the first
        // calculation.
        findViewById<ImageView>(R.id.share_calc).setOnClickListener { sendMessage(shareText, this) }
    }

    /**
     * Rounds half-up to two places, then formats with grouping separators in the default locale;
     * under an English locale, 1234567.891 becomes 1,234,567.89.
     */
    private fun roundValue(value: BigDecimal): String = String.format("%,.2f", (value.setScale(2, RoundingMode.HALF_UP)))

    /**
     * value caps the number of digits before the decimal point, and at most two digits may follow
     * the point.
     */
    private inner class ParceInputFilter(var value: Int) : InputFilter {
        private fun getPattern(): String {
            // The empty alternative between the bars lets a point stand alone, so 12. is accepted
            // while typing. With value 2, 12.5 passes and 123 fails.
            return "[0-9]{1,${value}}([.]{1}||[.]{1}[0-9]{1,2})?"
        }

        override fun filter(source: CharSequence, start: Int, end: Int,
                            dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Builds the text as it would read after the edit by splicing source into dest between
            // dstart and dend, so the whole result is checked rather than only the typed
            // characters.
            val result = StringBuilder(dest.subSequence(0, dstart)).append(source.subSequence(start, end))
                    .append(dest.subSequence(dend, dest.length))
                    .toString()
            // Returning an empty string drops the incoming characters, while null keeps the edit
            // as typed.
            return if (!Pattern.matches(getPattern(), result)) "" else null
        }
    }

    /**
     * Picks a rate from price tiers, with smaller rates as the price grows. Zero maps to zero, and
     * any value outside the listed ranges falls to the else rate of 0.001.
     */
    private fun getFineProducerPercent(sum: BigDecimal): BigDecimal =
            when (sum) {
                in BigDecimal(0)..BigDecimal(0.0) -> BigDecimal(0)
                in BigDecimal(0.005)..BigDecimal(3000000.0) -> BigDecimal(0.1)
                in BigDecimal(3000000.01)..BigDecimal(50000000.0) -> BigDecimal(0.05)
                in BigDecimal(50000000.01)..BigDecimal(100000000.0) -> BigDecimal(0.01)
                in BigDecimal("100000000.01")..BigDecimal(500000000.0) -> BigDecimal(0.005)
                in BigDecimal(500000000.01)..BigDecimal(1000000000.0) -> BigDecimal(0.004)
                in BigDecimal(1000000000.01)..BigDecimal(2000000000.0) -> BigDecimal(0.003)
                in BigDecimal(2000000000.01)..BigDecimal(5000000000.0) -> BigDecimal(0.0025)
                in BigDecimal("5000000000.01")..BigDecimal(10000000000.0) -> BigDecimal(0.002)
                else -> BigDecimal(0.001)
            }

    /**
     * Uses the same tiering as getFineProducerPercent but returns a fixed amount instead of a
     * rate. For example, 10,000,000 lies in the second range and yields 5,000.
     */
    private fun getFineSupplier(sum: BigDecimal): BigDecimal =
            when (sum) {
                in BigDecimal(0)..BigDecimal(0.0) -> BigDecimal(0)
                in BigDecimal(0.005)..BigDecimal(3000000.0) -> BigDecimal(1000.0)
                in BigDecimal(3000000.01)..BigDecimal(50000000.0) -> BigDecimal(5000.0)
                in BigDecimal(50000000.01)..BigDecimal(100000000.0) -> BigDecimal(10000.0)
                else -> BigDecimal(100000.0)
            }

    private fun startLawActivity() {
        startActivity(Intent(this, LawActivity::class.java))
    }

    /**
     * The ad is paused before the superclass call, resumed after it, and destroyed before the
     * activity is torn down.
     */
    public override fun onPause() {
        adView.pause()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        adView.resume()
    }

    public override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }
}
