/*
 * Builds, for each procurement procedure type, an ordered list of CountedDate entries from a start
 * date string and a few day counts. Each public method chains CalculateDates.countDays or
 * countWorkDays calls, and each step starts from the .date of an entry built earlier. Each entry
 * carries a string resource, the method's law array, and optionally a day-count label from
 * toDayWord or deductDates and a theme color from getColorFromAttrs. Every list opens with the
 * start date itself. That entry is built last because it holds the span from the start date to the
 * earliest contract date, which toNumber converts. The methods share no mutable state, and context
 * is the only field they read.
 */
package com.ralrazo.zakupok

import android.content.Context
import com.ralrazo.zakupok.constant.DATA_OTMENY_EL
import com.ralrazo.zakupok.constant.DATA_OTMENY_Z
import com.ralrazo.zakupok.constant.EL_A_DATA_IZMENENIY
import com.ralrazo.zakupok.constant.EL_A_DATA_PUBL_PROTOKOLA
import com.ralrazo.zakupok.constant.EL_A_DATA_PUBL_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_A_DATA_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_A_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.constant.EL_O_K_DATA_FINAL_PREDLOGENIY
import com.ralrazo.zakupok.constant.EL_O_K_DATA_PUBL_FINAL_PROTOKOLA
import com.ralrazo.zakupok.constant.EL_O_K_DATA_PUBL_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_O_K_DATA_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_O_K_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.constant.EL_ZAPROS_KOTIROVOK_DATA_IZMENENIY
import com.ralrazo.zakupok.constant.EL_ZAPROS_KOTIROVOK_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.constant.EL_Z_A_DATA_NAPR_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_Z_A_DATA_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_Z_A_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_NAPR_PRIGLASHWNIY_OPERATOROM_UCHASTNIKU
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_NAPR_PRIGLASHWNIY_OPERATORU
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_NAPR_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_PODACHI_ZAPROSA_KD
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_RASSM_ZAPROSOV_KD
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_RAZYASNENIY
import com.ralrazo.zakupok.constant.EL_Z_K_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.constant.Z_A_DATA_IZMENENIY
import com.ralrazo.zakupok.constant.Z_A_DATA_NAPR_RAZYASNENIY
import com.ralrazo.zakupok.constant.Z_A_DATA_RAZYASNENIY
import com.ralrazo.zakupok.constant.Z_A_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.constant.Z_K_DATA_IZMENENIY
import com.ralrazo.zakupok.constant.Z_K_DATA_NAPR_RAZYASNENIY
import com.ralrazo.zakupok.constant.Z_K_DATA_RAZYASNENIY
import com.ralrazo.zakupok.constant.Z_K_MIN_DATA_KONTRAKTA
import com.ralrazo.zakupok.model.CountedDate
import com.ralrazo.zakupok.utilite.deductDates
import com.ralrazo.zakupok.utilite.getColorFromAttrs
import com.ralrazo.zakupok.utilite.toDayWord
import com.ralrazo.zakupok.utilite.toNumber

/**
 * Builds the ordered list of procedure dates for each procurement type. Context is used only to
 * resolve theme color attributes through getColorFromAttrs. Each date is computed from the .date of an
 * earlier CountedDate, so statements cannot be reordered freely.
 */
class Zakupki(val context: Context) {

    private val TAG = "Zakupki"

    /**
     * Возвращает даты электронного аукциона
     * @param date дата публикации
     * @param isLessOf3Mln выбирает нормы закона: до 300 млн или свыше
     * @param dataPodachiZayavok срок подачи заявок в днях
     * @param dataRassm1 срок рассмотрения первых частей заявок в рабочих днях
     * @param dataRassm2 срок рассмотрения заявок после аукциона в рабочих днях
     */
    fun elAukcion(date: String, isLessOf3Mln: Boolean, dataPodachiZayavok: Int, dataRassm1: Int, dataRassm2: Int): List<CountedDate> {
        // Both branches only pick the law array that every entry carries. None of the dates in the
        // returned list depend on isLessOf3Mln.
        val law: Int
        law = if (isLessOf3Mln) {
            R.array.law_el_aukcion_do_300_mln_short
        } else {
            R.array.law_el_aukcion_svyshe_300_mln_short
        }
        // The deadline is counted from the publication date with countDays(..., true). Its day
        // count is the span from the publication date to that deadline, obtained through deductDates
        // rather than toDayWord.
        val srokPodachiZayavok1 = CalculateDates(date).countDays(dataPodachiZayavok, true)
        val dayCountSrokPodachiZayavok = deductDates(date, srokPodachiZayavok1)

        // The deadline entry gets the true flag and the measured span positionally. Its date is
        // the anchor from which the explanation, cancellation, change and auction entries below
        // are all counted.
        val srokPodachiZayavok = CountedDate(
                srokPodachiZayavok1,
                R.string.srokPodachiZayavok, law,
                true, dayCountSrokPodachiZayavok,
                color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        // The explanation-request date is counted from the submission deadline, not from the
        // publication date. It uses countDays with a null flag instead of the true flag used for
        // the deadline itself.
        val dataPriemaRazyasnenij = CalculateDates(srokPodachiZayavok.date).countDays(EL_A_DATA_RAZYASNENIY, null)
        val dataPriemaRazyasnenij1 = CountedDate(dataPriemaRazyasnenij,
                R.string.dataPriemaRazyasneniy, law,
                color = getColorFromAttrs(context, R.attr.colorDataRazyasneniy))

        // This date is chained from the explanation-request entry, so moving that entry shifts
        // this one too. It passes no color argument.
        val dataNapravleniaRazyasneniy = CalculateDates(dataPriemaRazyasnenij1.date).countDays(EL_A_DATA_PUBL_RAZYASNENIY, null)
        val dataNapravleniaRazyasneniy1 = CountedDate(dataNapravleniaRazyasneniy,
                R.string.dataPublikaciiRazyasneniy, law)

        // Cancellation and change dates are both counted from the deadline with countWorkDays.
        // elZA, elZK and elZkot also pass DATA_OTMENY_EL to countWorkDays.
        val dataOtmeny = CalculateDates(srokPodachiZayavok.date).countWorkDays(DATA_OTMENY_EL)
        val dataOtmeny1 = CountedDate(dataOtmeny,
                R.string.dataOtmeny, law,
                color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmeneniy = CalculateDates(srokPodachiZayavok.date).countWorkDays(EL_A_DATA_IZMENENIY)
        val dataIzmeneniy1 = CountedDate(dataIzmeneniy,
                R.string.dataIzmenemiy, law,
                color = getColorFromAttrs(context, R.attr.colorDataIzmeneniy))


        val srokYstReq2Rassm = CalculateDates(srokPodachiZayavok.date).countWorkDays(dataRassm1)
        val srokYstReq2RassmName = if (isLessOf3Mln) dataRassm1.toString().toDayWord(true) else deductDates(srokPodachiZayavok1, srokYstReq2Rassm)

        // The auction entry reuses the deadline date with no offset, so the second review period
        // below effectively starts at the deadline.
        val dataAukciona1 = CountedDate(srokPodachiZayavok.date,
                R.string.dataAukciona, law,
                color = getColorFromAttrs(context, R.attr.colorDataAukcionaOrFinalPredlogeniy))

        // The second review end is counted from the auction date. Its label comes from the raw
        // dataRassm2 input, so it shows the requested count, not a measured span. Example:
        // dataRassm2 = 3 gives the label from "3".toDayWord(true).
        val srokYstReq2Rassm2 = CalculateDates(dataAukciona1.date).countWorkDays(dataRassm2)
        val srokYstReq2RassmName2 = dataRassm2.toString().toDayWord(true)
        val srokRassm2 = CountedDate(srokYstReq2Rassm2, R.string.srokRassm, law, true, srokYstReq2RassmName2,
                2, getColorFromAttrs(context, R.attr.colorDataRassmZayavok2))

        // The results protocol follows the second review. The minimum contract date is counted
        // from this entry, so it inherits every earlier offset in the chain.
        val dataPublikaciiProtokolaItogov = CalculateDates(srokRassm2.date).countWorkDays(EL_A_DATA_PUBL_PROTOKOLA)
        val dataPublikaciiProtokolaItogov1 = CountedDate(dataPublikaciiProtokolaItogov,
                R.string.dataPublikaciiProtokolaItogov, law)

        // The earliest contract date is 11 calendar days after the results protocol. Its day count
        // is the span between those two dates.
        val srokZaklKontrakta = CalculateDates(dataPublikaciiProtokolaItogov1.date).countDays(EL_A_MIN_DATA_KONTRAKTA, null)
        val srokZaklKontrakta1 = CountedDate(srokZaklKontrakta,
                R.string.dataKontraktaMin, law,
                dayCount = deductDates(dataPublikaciiProtokolaItogov1.date, srokZaklKontrakta),
                color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))

        // This measures the whole chain, from the input publication date to the minimum contract
        // date. toNumber then converts that text for the three-argument CountedDate form, which
        // only the opening entry uses.
        val dayCountNapravlenia = deductDates(date, srokZaklKontrakta)
        val naprPubVybranDate = dayCountNapravlenia.toNumber()
        val dataNapravleniaForPublication1 = CountedDate(date,
                R.string.dataPublikacii, naprPubVybranDate)


        // The order here is the returned order, not the order of computation. The publication
        // entry is computed last but placed first, and changes come before cancellation although
        // cancellation is computed first. The list has ten entries.
        val varDates: List<CountedDate> = listOf(
                dataNapravleniaForPublication1,
                dataPriemaRazyasnenij1,
                dataNapravleniaRazyasneniy1,
                dataIzmeneniy1,
                dataOtmeny1,
                srokPodachiZayavok,
                dataAukciona1,
                srokRassm2,
                dataPublikaciiProtokolaItogov1,
                srokZaklKontrakta1)

        return varDates
    }

    // Закрытый аукцион, бумажная форма, от даты направления приглашений
    fun paperZA(date: String, dataPodachiZayavok: Int, dataRassm: Int, dataAukciona: Int, dataItogov: Int): List<CountedDate> {
        // A single fixed law array is used. Unlike elAukcion, there is no threshold flag.
        val law = R.array.law_close_aukcion_priglashenie_short

        // The deadline is counted from the invitation date with countWorkDays. Its label comes
        // from the raw input through toDayWord rather than from deductDates.
        val srokPodachiZayavokDate = CalculateDates(date).countWorkDays(dataPodachiZayavok)
        val dayCountSrokPodachiZayavok = dataPodachiZayavok.toString().toDayWord(true)
        val srokPodachiZayavok = CountedDate(srokPodachiZayavokDate,
                R.string.srokPodachiZayavok, law,
                true, dayCountSrokPodachiZayavok,
                color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        // Explanation requests are counted from the deadline with countDays, and the reply date
        // below is counted from them with countWorkDays, so the two entries form their own short
        // chain.
        val dataPriemaRazyasnenij = CalculateDates(srokPodachiZayavok.date).countDays(Z_A_DATA_RAZYASNENIY, null)
        val dataPriemaRazyasnenij1 = CountedDate(dataPriemaRazyasnenij, R.string.dataPriemaRazyasneniy, law,
                color = getColorFromAttrs(context, R.attr.colorDataRazyasneniy))

        val dataNapravleniyaRazyasneniy = CalculateDates(dataPriemaRazyasnenij1.date).countWorkDays(Z_A_DATA_NAPR_RAZYASNENIY)
        val dataNapravleniyaRazyasneniy1 = CountedDate(dataNapravleniyaRazyasneniy, R.string.dataNapravleniyaRazyasneniy, law)

        // This paper procedure passes DATA_OTMENY_Z to countDays, while the electronic auction
        // passes DATA_OTMENY_EL to countWorkDays. The change date is counted separately from the
        // same deadline.
        val dataOtmenyTor = CalculateDates(srokPodachiZayavok.date).countDays(DATA_OTMENY_Z, null)
        val dataOtmenyTor1 = CountedDate(dataOtmenyTor, R.string.dataOtmeny, law,
                color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmenemiy = CalculateDates(srokPodachiZayavok.date).countWorkDays(Z_A_DATA_IZMENENIY)
        val dataIzmenemiy1 = CountedDate(dataIzmenemiy, R.string.dataIzmenemiy, law,
                color = getColorFromAttrs(context, R.attr.colorDataIzmeneniy))

        // The review end is counted from the deadline. The 10 passed positionally after the label
        // is fixed for this entry; other methods pass 1, 2 or 5 in that slot.
        val srokYstReq2Rassm = CalculateDates(srokPodachiZayavok.date).countWorkDays(dataRassm)
        val srokYstReq2RassmName = dataRassm.toString().toDayWord(true)
        val srokYstReq2Rassm1 = CountedDate(srokYstReq2Rassm, R.string.srokRassm, law, true, srokYstReq2RassmName, 10, getColorFromAttrs(context, R.attr.colorDataRassmZayavok))

        // The auction date is counted from the review end with countDays(…, true). Its label is
        // the deductDates span between the review-end string and the auction date, not the raw
        // dataAukciona input.
        val dataAukcionaDate = CalculateDates(srokYstReq2Rassm1.date).countDays(dataAukciona, true)
        val dataAukcionaDateStr = deductDates(srokYstReq2Rassm, dataAukcionaDate)
        val dataAukciona1 = CountedDate(dataAukcionaDate, R.string.dataAukciona, law, true, dataAukcionaDateStr, color = getColorFromAttrs(context, R.attr.colorDataAukcionaOrFinalPredlogeniy))

        // The results summary is counted from the auction date, and nothing later in the chain
        // reads it.
        val dataPdvItogovDate = CalculateDates(dataAukciona1.date).countWorkDays(dataItogov)
        val dataPdvItogovDateStr = dataItogov.toString().toDayWord(true)
        val dataPdvItogovDate1 = CountedDate(dataPdvItogovDate, R.string.srokPodvItogov, law, true, dataPdvItogovDateStr, 1, getColorFromAttrs(context, R.attr.colorDataRassmZayavok2))

        // The minimum contract date is counted from the auction date, not from the results entry.
        // Changing dataItogov therefore moves only the results entry.
        val srokZaklKontrakta = CalculateDates(dataAukciona1.date).countDays(Z_A_MIN_DATA_KONTRAKTA, null)
        val srokZaklKontrakta1 = CountedDate(srokZaklKontrakta, R.string.dataKontraktaMin, law,
                dayCount = deductDates(dataAukcionaDate, srokZaklKontrakta),
                color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))

        // The opening entry's span runs from the invitation date to the contract date, so it grows
        // with every offset up to the auction.
        val dayCountNapravlenia = deductDates(date, srokZaklKontrakta)
        val dateInt = dayCountNapravlenia.toNumber()
        val dataNapravleniya1 = CountedDate(date, R.string.dataNapravleniyaPriglasheniy, dateInt)


        val varDates: List<CountedDate> = listOf(
                dataNapravleniya1,
                dataPriemaRazyasnenij1,
                dataNapravleniyaRazyasneniy1,
                dataIzmenemiy1,
                dataOtmenyTor1,
                srokPodachiZayavok,
                srokYstReq2Rassm1,
                dataAukciona1,
                dataPdvItogovDate1,
                srokZaklKontrakta1)

        return varDates
    }

    // Закрытый аукцион в электронной форме, от даты направления приглашений
    fun elZA(date: String, dataPodachiZayavok: Int, dataRassm: Int): List<CountedDate> {
        // Both vars are assigned twice, first for the submission deadline and then for the review
        // period. The contract day count below reads the second value.
        var srokYstReq2Rassm: String
        var srokYstReq2RassmName: String

        val law = R.array.law_el_close_aukcion_short

        // The invitation chain has four fixed steps of 1, 1, 3 and 2 countWorkDays, each counted
        // from the previous entry's date. Their labels are literal strings matching those numbers,
        // so a changed step needs a changed label. None of these four entries has a color.
        val srokNapravPriglasheniyOperatoru = CalculateDates(date).countWorkDays(1)
        val srokYstReq2RassmName1 = "1".toDayWord(true)
        val srokNapravPriglasheniyOperatoru1 = CountedDate(srokNapravPriglasheniyOperatoru,
                R.string.srokNapravleniyaPriglasheniyOperatoru, law,
                dayCount = srokYstReq2RassmName1)

        val srokNapravPriglasheniyUchastniku = CalculateDates(srokNapravPriglasheniyOperatoru1.date).countWorkDays(1)
        val srokNapravPriglasheniyUchastniku1 = CountedDate(srokNapravPriglasheniyUchastniku,
                R.string.srokNapravleniyaPriglasheniyUchastniku, law,
                dayCount = "1".toDayWord(true))

        val srokNapravZaprosaKD = CalculateDates(srokNapravPriglasheniyUchastniku1.date).countWorkDays(3)
        val srokYstReq2RassmName3 = "3".toDayWord(true)
        val srokNapravZaprosaKD1 = CountedDate(srokNapravZaprosaKD, R.string.srokNapravleniyaZaprosaKD, law, dayCount = srokYstReq2RassmName3)

        val srokRassmZaprosaKD = CalculateDates(srokNapravZaprosaKD1.date).countWorkDays(2)
        val srokYstReq2RassmName2 = "2".toDayWord(true)
        val srokRassmZaprosaKD1 = CountedDate(srokRassmZaprosaKD, R.string.srokRassmZaprosaKD, law, dayCount = srokYstReq2RassmName2)

        // The deadline is counted from the end of the documentation-request review. With
        // dataPodachiZayavok = 5, it comes from the fifth chained countWorkDays call, whose
        // arguments are 1, 1, 3, 2 and then 5.
        srokYstReq2Rassm = CalculateDates(srokRassmZaprosaKD1.date).countWorkDays(dataPodachiZayavok)
        srokYstReq2RassmName = dataPodachiZayavok.toString().toDayWord(true)
        val srokPodachiZayavok = CountedDate(srokYstReq2Rassm, R.string.srokPodachiZayavok, law, true, srokYstReq2RassmName, color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        // The explanation request and reply hang off the deadline as in paperZA, but with the
        // EL_Z_A constants.
        val dataPriemaRazyasnenij1 = CalculateDates(srokPodachiZayavok.date).countDays(EL_Z_A_DATA_RAZYASNENIY, null)
        val dataPriemaRazyasnenij = CountedDate(dataPriemaRazyasnenij1, R.string.dataPriemaRazyasneniy, law, color = getColorFromAttrs(context, R.attr.colorDataRazyasneniy))

        val dataNapravleniyaRazyasneniy1 = CalculateDates(dataPriemaRazyasnenij.date).countWorkDays(EL_Z_A_DATA_NAPR_RAZYASNENIY)
        val dataNapravleniyaRazyasneniy = CountedDate(dataNapravleniyaRazyasneniy1, R.string.dataNapravleniyaRazyasneniy, law)

        // Cancellation is counted from the deadline. The change entry then reuses the cancellation
        // date unchanged, so both always show the same day.
        val dataOtmenyTor1 = CalculateDates(srokPodachiZayavok.date).countWorkDays(DATA_OTMENY_EL)
        val dataOtmenyTor = CountedDate(dataOtmenyTor1, R.string.dataOtmeny, law, color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmeneniyTor1 = dataOtmenyTor.date
        val dataIzmeneniyTor = CountedDate(dataIzmeneniyTor1, R.string.dataIzmenemiy, law, color = getColorFromAttrs(context, R.attr.colorDataIzmeneniy))

        // The final offers entry shares the submission deadline date.
        val dataPodachiOkonchatelnyxTor1 = srokPodachiZayavok.date
        val dataPodachiOkonchatelnyxTor = CountedDate(dataPodachiOkonchatelnyxTor1, R.string.srokPodachiOkonchatelnyhPredlogeniy, law, color = getColorFromAttrs(context, R.attr.colorDataAukcionaOrFinalPredlogeniy))


        // This overwrites srokYstReq2Rassm with the review end, counted from the deadline. The
        // entry uses the srokPodvItogov label and 5 in the positional slot.
        srokYstReq2Rassm = CalculateDates(srokPodachiZayavok.date).countWorkDays(dataRassm)
        srokYstReq2RassmName = dataRassm.toString().toDayWord(true)
        val srokRassmZayavok1 = CountedDate(srokYstReq2Rassm, R.string.srokPodvItogov, law, true, srokYstReq2RassmName, 5, getColorFromAttrs(context, R.attr.colorDataRassmZayavok))

        // The contract date starts from the review end. Its day count reads the reassigned
        // srokYstReq2Rassm, which by now holds that same review date string.
        val srokZaklKontrakta2 = CalculateDates(srokRassmZayavok1.date).countDays(EL_Z_A_MIN_DATA_KONTRAKTA, null)
        val srokZaklKontrakta = CountedDate(srokZaklKontrakta2, R.string.dataKontraktaMin, law,
                dayCount = deductDates(srokYstReq2Rassm, srokZaklKontrakta2),
                color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))


        // The span runs from the invitation date through the contract date, so it includes all
        // four invitation-chain steps.
        val dayCountNapravlenia = deductDates(date, srokZaklKontrakta2)
        val dateInt = dayCountNapravlenia.toNumber()
        val dataNapravleniya4 = CountedDate(date, R.string.dataNapravleniyaPriglasheniy, dateInt)

        // The list has thirteen entries. The four invitation-chain entries sit right after the
        // opening one and before the explanation entries.
        val varDates: List<CountedDate> = listOf(dataNapravleniya4, srokNapravPriglasheniyOperatoru1, srokNapravPriglasheniyUchastniku1, srokNapravZaprosaKD1, srokRassmZaprosaKD1,
                dataPriemaRazyasnenij, dataNapravleniyaRazyasneniy, dataIzmeneniyTor, dataOtmenyTor,
                srokPodachiZayavok, dataPodachiOkonchatelnyxTor, srokRassmZayavok1, srokZaklKontrakta)

        return varDates
    }

    // Открытый конкурс в электронной форме, от даты публикации
    fun elOK(date: String, isElOKLess1Mln: Boolean?, dataPodachiZayavok: Int, dataRassm1: Int, dataRassm2: Int): List<CountedDate> {
        // srokPodachiZayavok is a val assigned once below. The two vars are reused for the first
        // and second review periods.
        val srokPodachiZayavok: CountedDate
        var srokYstReq2RassmName: String
        var srokYstReq2Rassm: String
        val law: Int
        // Only an explicit true selects the normal array; false and null both take the niokr
        // branch. Example: isElOKLess1Mln = null gives law_el_konkurs_niokr_short here and
        // numberOfBrush 5 below.
        law = if (isElOKLess1Mln == true) {
            R.array.law_el_konkurs_normal_short
        } else {
            R.array.law_el_konkurs_niokr_short
        }
        // As in elAukcion, the deadline is counted from the publication date with countDays(…,
        // true) and labelled with the measured deductDates span.
        val srokPodachiZayavok1 = CalculateDates(date).countDays(dataPodachiZayavok, true)
        val srokPodachiZayavok2str = deductDates(date, srokPodachiZayavok1)

        srokPodachiZayavok = CountedDate(srokPodachiZayavok1, R.string.srokPodachiZayavok, law, true, srokPodachiZayavok2str, color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        val dataPriemaRazyasnenij1 = CalculateDates(srokPodachiZayavok.date).countDays(EL_O_K_DATA_RAZYASNENIY, null)
        val dataPriemaRazyasnenij = CountedDate(dataPriemaRazyasnenij1, R.string.dataPriemaRazyasneniy, law, color = getColorFromAttrs(context, R.attr.colorDataRazyasneniy))

        val dataNapravleniyaRazyasneniy1 = CalculateDates(dataPriemaRazyasnenij.date).countWorkDays(EL_O_K_DATA_PUBL_RAZYASNENIY)
        val dataNapravleniyaRazyasneniy = CountedDate(dataNapravleniyaRazyasneniy1, R.string.dataNapravleniyaRazyasneniy, law)

        // Here DATA_OTMENY_EL goes through countDays with a null flag. The change entry then
        // copies the cancellation date.
        val dataOtmeny1 = CalculateDates(srokPodachiZayavok.date).countDays(DATA_OTMENY_EL, null)
        val dataOtmeny = CountedDate(dataOtmeny1, R.string.dataOtmeny, law, color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmeneniy1 = dataOtmeny.date
        val dataIzmeneniy = CountedDate(dataIzmeneniy1, R.string.dataIzmenemiy, law, color = getColorFromAttrs(context, R.attr.colorDataIzmeneniy))

        // The first review end is counted from the deadline. numberOfBrush is 2 only when the flag
        // is true, otherwise 5.
        srokYstReq2Rassm = CalculateDates(srokPodachiZayavok.date).countWorkDays(dataRassm1)
        srokYstReq2RassmName = dataRassm1.toString().toDayWord(true)
        val numberOfBrush = if (isElOKLess1Mln == true) 2 else 5
        val srokRassmZayavok1 = CountedDate(srokYstReq2Rassm, R.string.srokRassmFirst, law, true, srokYstReq2RassmName, numberOfBrush, getColorFromAttrs(context, R.attr.colorDataRassmZayavok))

        // Final offers follow the first review. The second review, the protocol and the contract
        // date are then chained from it, in that order.
        val dataPodachiOkonchatelnyxEtc1 = CalculateDates(srokRassmZayavok1.date).countWorkDays(EL_O_K_DATA_FINAL_PREDLOGENIY)
        val dataPodachiOkonchatelnyxEtc = CountedDate(dataPodachiOkonchatelnyxEtc1, R.string.srokPodachiOkonchatelnyhPredlogeniy, law, color = getColorFromAttrs(context, R.attr.colorDataAukcionaOrFinalPredlogeniy))

        // The shared vars are reassigned for the second review. The first review entry was already
        // built from the earlier values, and the later entries use only the new ones.
        srokYstReq2Rassm = CalculateDates(dataPodachiOkonchatelnyxEtc.date).countWorkDays(dataRassm2)
        srokYstReq2RassmName = dataRassm2.toString().toDayWord(true)
        val srokRassmZayavok2 = CountedDate(srokYstReq2Rassm, R.string.srokRassmSecond, law, true, srokYstReq2RassmName, 2, getColorFromAttrs(context, R.attr.colorDataRassmZayavok2))

        // The protocol date comes from the second review. Its label is the literal "1" and is not
        // derived from EL_O_K_DATA_PUBL_FINAL_PROTOKOLA, so changing the constant leaves the label
        // as it is.
        val dataPublikaciiProtokolaItogov1 = CalculateDates(srokRassmZayavok2.date).countWorkDays(EL_O_K_DATA_PUBL_FINAL_PROTOKOLA)
        srokYstReq2RassmName = "1".toDayWord(true)
        val dataPublikaciiProtokolaItogov = CountedDate(dataPublikaciiProtokolaItogov1, R.string.srokPodvItogov, law, dayCount = srokYstReq2RassmName)

        // The minimum contract date is counted from the protocol. Its day count is the span
        // between the protocol date string and this date.
        val dataKontraktaMin1 = CalculateDates(dataPublikaciiProtokolaItogov.date).countDays(EL_O_K_MIN_DATA_KONTRAKTA, null)
        val dataKontraktaMin = CountedDate(dataKontraktaMin1, R.string.dataKontraktaMin, law,
                dayCount = deductDates(dataPublikaciiProtokolaItogov1, dataKontraktaMin1),
                color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))


        val dayCountDataPublikacii = deductDates(date, dataKontraktaMin1)
        val dateInt = dayCountDataPublikacii.toNumber()
        val dataPubVybranForPublication2 = CountedDate(date, R.string.dataPublikacii, dateInt)

        // The list has eleven entries, and the two review entries sit on either side of the final
        // offers entry.
        val elOKList: List<CountedDate> = listOf(
                dataPubVybranForPublication2,
                dataPriemaRazyasnenij,
                dataNapravleniyaRazyasneniy,
                dataIzmeneniy,
                dataOtmeny,
                srokPodachiZayavok,
                srokRassmZayavok1,
                dataPodachiOkonchatelnyxEtc,
                srokRassmZayavok2,
                dataPublikaciiProtokolaItogov,
                dataKontraktaMin)

        return elOKList
    }

    // Закрытый конкурс, бумажная форма, от даты направления приглашений
    fun paperZK(date: String, dataPodachiZayavok: Int, dataRassm: Int): List<CountedDate> {
        // This method has the same shape as paperZA but without the auction and results steps. The
        // contract date follows the review end directly.
        val law = R.array.law_close_konkurs_priglashenie_short

        // The deadline is counted from the invitation date with countWorkDays and labelled with
        // the raw input count.
        val srokPodachiZayavokDate = CalculateDates(date).countWorkDays(dataPodachiZayavok)
        val srokPodachiZayavokStr = dataPodachiZayavok.toString().toDayWord(true)
        val srokPodachiZayavok = CountedDate(srokPodachiZayavokDate, R.string.srokPodachiZayavok, law, true, srokPodachiZayavokStr, color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        // The explanation request and reply use the Z_K constants, chained deadline, then request,
        // then reply.
        val dataPriemaRazyasnenij = CalculateDates(srokPodachiZayavok.date).countDays(Z_K_DATA_RAZYASNENIY, null)
        val dataPriemaRazyasnenij1 = CountedDate(dataPriemaRazyasnenij, R.string.dataPriemaRazyasneniy, law, color = getColorFromAttrs(context, R.attr.colorDataRazyasneniy))

        val dataNapravleniyaRazyasneniy = CalculateDates(dataPriemaRazyasnenij1.date).countWorkDays(Z_K_DATA_NAPR_RAZYASNENIY)
        val dataNapravleniyaRazyasneniy1 = CountedDate(dataNapravleniyaRazyasneniy, R.string.dataNapravleniyaRazyasneniy, law)

        // Cancellation passes DATA_OTMENY_Z to countDays, as in paperZA. Changes use
        // Z_K_DATA_IZMENENIY with countWorkDays, and both are counted from the deadline.
        val dataOtmenyTor = CalculateDates(srokPodachiZayavok.date).countDays(DATA_OTMENY_Z, null)
        val dataOtmenyTor1 = CountedDate(dataOtmenyTor, R.string.dataOtmeny, law, color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmenemiy = CalculateDates(srokPodachiZayavok.date).countWorkDays(Z_K_DATA_IZMENENIY)
        val dataIzmenemiy1 = CountedDate(dataIzmenemiy, R.string.dataIzmenemiy, law, color = getColorFromAttrs(context, R.attr.colorDataIzmeneniy))

        // The review end is counted from the deadline, with 10 in the positional slot as in
        // paperZA. The contract date below starts here.
        val srokYstReq2Rassm = CalculateDates(srokPodachiZayavok.date).countWorkDays(dataRassm)
        val srokYstReq2RassmName = dataRassm.toString().toDayWord(true)
        val srokYstReq2Rassm1 = CountedDate(srokYstReq2Rassm, R.string.srokRassm, law, true, srokYstReq2RassmName, 10, getColorFromAttrs(context, R.attr.colorDataRassmZayavok))

        // The contract day count is the span from the review deadline string to the contract date.
        val dataKontraktaMin = CalculateDates(srokYstReq2Rassm1.date).countDays(Z_K_MIN_DATA_KONTRAKTA, null)
        val dataKontraktaMin1 = CountedDate(dataKontraktaMin, R.string.dataKontraktaMin, law,
                dayCount = deductDates(srokYstReq2Rassm, dataKontraktaMin),
                color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))


        // The opening entry's span runs from the invitation date to the contract date.
        val dayCountNapravlenia = deductDates(date, dataKontraktaMin)
        val dateInt = dayCountNapravlenia.toNumber()
        val dataNapravleniya = CountedDate(date, R.string.dataNapravleniyaPriglasheniy, dateInt)


        // The list has eight entries and no auction or results entry.
        val koVarLists: List<CountedDate> = listOf(
                dataNapravleniya,
                dataPriemaRazyasnenij1,
                dataNapravleniyaRazyasneniy1,
                dataIzmenemiy1,
                dataOtmenyTor1,
                srokPodachiZayavok,
                srokYstReq2Rassm1,
                dataKontraktaMin1)

        return koVarLists
    } // paperZK

    // Закрытый конкурс в электронной форме, от даты направления приглашений
    fun elZK(date: String, dataPodachiZayavok: Int, dataRassm: Int): List<CountedDate> {
        // Both are vals without initializers, each assigned exactly once below.
        val srokPodachiZayavok: String
        val srokPodachiZayavokStr: String
        val law = R.array.law_el_close_konkurs_short

        // The invitation chain works as in elZA, but each step's offset comes from an EL_Z_K
        // constant. Its label stays the literal "1", "1", "3" or "2", so changing a constant does
        // not change the shown label.
        val srokNapravleniyaPriglasheniyOperatoru = CalculateDates(date).countWorkDays(EL_Z_K_DATA_NAPR_PRIGLASHWNIY_OPERATORU)
        val srokYstReq2RassmName1 = "1".toDayWord(true)
        val srokNapravleniyaPriglasheniyOperatoru1 = CountedDate(srokNapravleniyaPriglasheniyOperatoru, R.string.srokNapravleniyaPriglasheniyOperatoru, law, dayCount = srokYstReq2RassmName1)

        val srokNapravleniyaPriglasheniyUchastniku = CalculateDates(srokNapravleniyaPriglasheniyOperatoru1.date).countWorkDays(EL_Z_K_DATA_NAPR_PRIGLASHWNIY_OPERATOROM_UCHASTNIKU)
        val srokNapravleniyaPriglasheniyUchastniku1 = CountedDate(srokNapravleniyaPriglasheniyUchastniku, R.string.srokNapravleniyaPriglasheniyUchastniku, law, dayCount = "1".toDayWord(true))

        val srokNapravleniyaZaprosaKD1 = CalculateDates(srokNapravleniyaPriglasheniyUchastniku1.date).countWorkDays(EL_Z_K_DATA_PODACHI_ZAPROSA_KD)
        val srokYstReq2RassmName3 = "3".toDayWord(true)
        val srokNapravleniyaZaprosaKD = CountedDate(srokNapravleniyaZaprosaKD1, R.string.srokNapravleniyaZaprosaKD, law, dayCount = srokYstReq2RassmName3)

        val srokRassmZaprosaKD1 = CalculateDates(srokNapravleniyaZaprosaKD.date).countWorkDays(EL_Z_K_DATA_RASSM_ZAPROSOV_KD)
        val srokYstReq2RassmName2 = "2".toDayWord(true)
        val srokRassmZaprosaKD = CountedDate(srokRassmZaprosaKD1, R.string.srokRassmZaprosaKD, law, dayCount = srokYstReq2RassmName2)

        // The deadline is counted from the end of the documentation-request review, after the four
        // chained steps.
        srokPodachiZayavok = CalculateDates(srokRassmZaprosaKD.date).countWorkDays(dataPodachiZayavok)
        srokPodachiZayavokStr = dataPodachiZayavok.toString().toDayWord(true)
        val srokPodachiZayavok1 = CountedDate(srokPodachiZayavok, R.string.srokPodachiZayavok, law, true, srokPodachiZayavokStr, color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        val dataPriemaRazyasnenij1 = CalculateDates(srokPodachiZayavok1.date).countDays(EL_Z_K_DATA_RAZYASNENIY, null)
        val dataPriemaRazyasnenij = CountedDate(dataPriemaRazyasnenij1, R.string.dataPriemaRazyasneniy, law, color = getColorFromAttrs(context, R.attr.colorDataRazyasneniy))

        val dataNapravleniyaRazyasneniy = CalculateDates(dataPriemaRazyasnenij.date).countWorkDays(EL_Z_K_DATA_NAPR_RAZYASNENIY)
        val dataNapravleniyaRazyasneniy1 = CountedDate(dataNapravleniyaRazyasneniy, R.string.dataNapravleniyaRazyasneniy, law)

        // Cancellation is counted from the deadline with countWorkDays. The change entry reuses
        // that date, so both show the same day.
        val dataOtmenyTor1 = CalculateDates(srokPodachiZayavok1.date).countWorkDays(DATA_OTMENY_EL)
        val dataOtmenyTor = CountedDate(dataOtmenyTor1, R.string.dataOtmeny, law, color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmenemiy1 = dataOtmenyTor.date
        val dataIzmenemiy = CountedDate(dataIzmenemiy1, R.string.dataIzmenemiy, law, color = getColorFromAttrs(context, R.attr.colorDataIzmeneniy))

        // The review end is counted from the deadline, labelled srokPodvItogov with 5 in the
        // positional slot as in elZA. The contract date is counted from it.
        val srokYstReq2Rassm1 = CalculateDates(srokPodachiZayavok1.date).countWorkDays(dataRassm)
        val srokYstReq2RassmName = dataRassm.toString().toDayWord(true)
        val srokYstReq2Rassm = CountedDate(srokYstReq2Rassm1, R.string.srokPodvItogov, law, true, srokYstReq2RassmName, 5, getColorFromAttrs(context, R.attr.colorDataRassmZayavok))

        val dataKontraktaMin1 = CalculateDates(srokYstReq2Rassm.date).countDays(EL_Z_K_MIN_DATA_KONTRAKTA, null)
        val dataKontraktaMin = CountedDate(dataKontraktaMin1, R.string.dataKontraktaMin, law, dayCount = deductDates(srokYstReq2Rassm1, dataKontraktaMin1), color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))

        // The opening entry's span runs from the invitation date to the contract date, covering
        // the whole invitation chain.
        val dayCountNapravlenia = deductDates(date, dataKontraktaMin1)
        val dateInt = dayCountNapravlenia.toNumber()
        val dataNapravleniyaPriglasheniy1 = CountedDate(date, R.string.dataNapravleniyaPriglasheniy, dateInt)

        // The list has twelve entries. Unlike elZA, there is no final offers entry.
        val elZK = listOf<CountedDate>(dataNapravleniyaPriglasheniy1,
                srokNapravleniyaPriglasheniyOperatoru1, srokNapravleniyaPriglasheniyUchastniku1, srokNapravleniyaZaprosaKD,
                srokRassmZaprosaKD, dataPriemaRazyasnenij, dataNapravleniyaRazyasneniy1, dataIzmenemiy, dataOtmenyTor,
                srokPodachiZayavok1, srokYstReq2Rassm, dataKontraktaMin)

        return elZK
    }

    // Запрос котировок в электронной форме, от даты публикации
    fun elZkot(date: String, dataPodachiZayavok: Int, dataRassm: Int): List<CountedDate> {
        // No explanation entries are built. The list goes from publication straight to changes,
        // cancellation and the deadline.
        val law = R.array.law_el_zapros_kotirovok_short
        // The deadline is counted from the publication date with countWorkDays. elAukcion and elOK
        // use countDays(…, true) instead.
        val dataStartString = CalculateDates(date).countWorkDays(dataPodachiZayavok)
        val srokPodachiZayavok1 = CountedDate(dataStartString, R.string.srokPodachiZayavok, law, true, dataPodachiZayavok.toString().toDayWord(true), color = getColorFromAttrs(context, R.attr.colorDataPodachiZayavok))

        // Cancellation uses DATA_OTMENY_EL with countWorkDays. Changes use their own constant, are
        // also counted from the deadline, and carry no color.
        val dataOtmenyTor1 = CalculateDates(srokPodachiZayavok1.date).countWorkDays(DATA_OTMENY_EL)
        val dataOtmenyTor = CountedDate(dataOtmenyTor1, R.string.dataOtmeny, law, color = getColorFromAttrs(context, R.attr.colorDataOtmeny))

        val dataIzmenemiy1 = CalculateDates(srokPodachiZayavok1.date).countWorkDays(EL_ZAPROS_KOTIROVOK_DATA_IZMENENIY)
        val dataIzmenemiy = CountedDate(dataIzmenemiy1, R.string.dataIzmenemiy, law)

        // The review end is counted from the deadline, with 2 in the positional slot.
        val srokYstReq2Rassm1 = CalculateDates(srokPodachiZayavok1.date).countWorkDays(dataRassm)
        val srokYstReq2RassmName = dataRassm.toString().toDayWord(true)
        val srokYstReq2Rassm = CountedDate(srokYstReq2Rassm1, R.string.srokRassm, law, true, srokYstReq2RassmName, 2, getColorFromAttrs(context, R.attr.colorDataRassmZayavok))

        // The protocol date is the review date itself, with no offset and no color.
        val dataPublikaciiProtokolaItogov1 = srokYstReq2Rassm.date
        val dataPublikaciiProtokolaItogov = CountedDate(dataPublikaciiProtokolaItogov1, R.string.dataPublikaciiProtokolaItogov, law)

        // The contract date is 11 days after the review deadline. Because the protocol shares that
        // date, the day-count span is the same from either.
        val dataKontraktaMin1 = CalculateDates(srokYstReq2Rassm.date).countDays(EL_ZAPROS_KOTIROVOK_MIN_DATA_KONTRAKTA, null)
        val dataKontraktaMin = CountedDate(dataKontraktaMin1, R.string.dataKontraktaMin, law,
                dayCount = deductDates(dataPublikaciiProtokolaItogov.date, dataKontraktaMin1),
                color = getColorFromAttrs(context, R.attr.colorDataKontraktaMin))

        // The opening entry's span runs from the publication date to the contract date.
        val dayCountNapravlenia = deductDates(date, dataKontraktaMin1)
        val dateInt = dayCountNapravlenia.toNumber()
        val dataNapravlenia = CountedDate(date, R.string.dataPublikacii, dateInt)


        // The list has seven entries, the fewest of any method in this class.
        val elZkotList = listOf<CountedDate>(dataNapravlenia,
                dataIzmenemiy, dataOtmenyTor, srokPodachiZayavok1, srokYstReq2Rassm, dataPublikaciiProtokolaItogov, dataKontraktaMin)


        return elZkotList
    }

}
