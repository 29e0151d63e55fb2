package com.ralrazo.zakupok.utilite

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun getTodayDate():String{
    val today=Calendar.getInstance().time
    return today.toShortDate()
}



// функция, вычисляющая список дней недели, а так же их порядок
@RequiresApi(Build.VERSION_CODES.O)
fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val daysOfWeek = DayOfWeek.values()
    // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
    // Only necessary if firstDayOfWeek != DayOfWeek.MONDAY which has ordinal 0.
    return if (firstDayOfWeek != DayOfWeek.MONDAY) {
     // Example: Sunday first (ordinal 6) gives rhs [SUNDAY] and lhs [MONDAY..SATURDAY], so the
     // result runs Sunday to Saturday.
     val rhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
        val lhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
        rhs + lhs
    } else {
        daysOfWeek
    }
}


// получение цвета по id ресурса
fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

// Получение цвета из аттрибутов
fun getColorFromAttrs(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    val theme = context.theme
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun Context.getThemeColor(attribute: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attribute, value, true)
    return value.data
}


//extension-функции для Date: toShortDate - получение строки типа 23/12/2021 и toFullDate - получение строки типа "27.03.2022 (вс.)"
fun Date.toShortDate(): String{
    return SimpleDateFormat("dd/MM/yyyy").format(this)
}

//меняет местами день и год даты
fun String.swapDate(): String{
    // Input with "-" is read as year-month-day, anything else as day/month/year. "2022-01-05"
    // gives "05/01/2022" and back. Fewer than three parts throws IndexOutOfBoundsException.
    return if (this.contains("-")){
        val date=this.split("-")
        val year=date[0]
        val month=date[1]
        "${date[2]}/$month/$year"
    }
        else{
            val date=this.split("/")
        "${date[2]}-${date[1]}-${date[0]}"
}}

fun Date.toFullDate(): String{
    // With no explicit locale, the day abbreviation follows the device language.
    return SimpleDateFormat("dd.MM.yyyy (EE.)").format(this)
}

// Получение массива с  делением даты на день, месяц, год
fun getDateFromString(date: String): Array<String> {
    // dropLastWhile removes trailing empty pieces, so "05/01/2022/" still yields three parts.
    return date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
}

// получение дня из массива
fun day(date: String): Int {
    return getDateFromString(date)[0].toInt()
}

//Получение месяца из массива, вычет 1 для Calendar
fun month(date: String): Int {
    // Calendar months start at 0: "05/01/2022" gives 0, January.
    return getDateFromString(date)[1].toInt() - 1
}

// Получение года из массива
fun year(date: String): Int {
    return getDateFromString(date)[2].toInt()
}


// Функция перевода из строки типа "05/01/2022" в Date. set(Calendar...) параметры: год/месяц/день
fun String.toDate(): Date{
    // Only year, month and day are replaced. The time of day stays that of the current moment.
    val cal=Calendar.getInstance().apply {
        set(Calendar.YEAR, year(this@toDate))
        set(Calendar.MONTH, month(this@toDate))
        set(Calendar.DAY_OF_MONTH, day(this@toDate))
    }
    return cal.time
}

// функция вычисления количества дней между двумя датами
fun deductDates(startDate: String?, endDate:String): String{
    val date1=SimpleDateFormat("dd/MM/yyyy").parse(startDate)
    val date2=SimpleDateFormat("dd/MM/yyyy").parse(endDate)
    // Millisecond difference rounded to whole days, so a clock change between the dates loses
    // none: 01/01/2022 to 11/01/2022 gives 10, shown as "10 дней".
    val dayDiff=Math.round((date2.time-date1.time)/1000/60/60/24.0)
    return dayDiff.toString().toDayWord()
}



// Функция склонения слов день/дней/дня
fun String.toDayWord(isWorkDays: Boolean = false): String{
    val number=this.last()
    // Checks the last two digits for 11–14 before the last digit: "21" gives "день", "22" gives
    // "дня", "12" gives "дней". An empty string throws at last().
    return if  (this.endsWith("11")||this.endsWith("12")||
        this.endsWith("13")||this.endsWith("14")||
        number == '5'||
        number == '6'||
        number == '7'||
        number == '8'||
        number == '9'||
        number == '0')
        this + if (!isWorkDays) " дней" else " раб. дней"
    else
        if(number== '1')
            this + if (!isWorkDays) " день" else " раб. день"
            else this + if (!isWorkDays) " дня" else " раб. дня"
}


//---Убираем из строки все лишние символы кроме цифр
fun String.toNumber(): Int {
    // All digits are joined, so "до 300 млн" gives 300 and "1-2" gives 12. A string with no digits
    // throws NumberFormatException.
    return Regex("[^0-9]").replace(this, "").toInt()
}

// Отправка сообщения без указания получателя
fun sendMessage(message: String, context: Context){
        val sendIntent: Intent = Intent()
sendIntent.setAction(Intent.ACTION_SEND)
sendIntent.putExtra(Intent.EXTRA_TEXT, message)
sendIntent.setType("text/plain")
context.startActivity(sendIntent)
}

fun makeGradient(orientation: GradientDrawable.Orientation, color: Int, context: Context): GradientDrawable{
    val gd =  GradientDrawable(
        orientation,
        intArrayOf(
            context.resources.getColor(android.R.color.transparent),
            color
        )
    )
    // GradientDrawable takes this radius in pixels, not dp.
    gd.cornerRadius = 10f
    return gd
}
