/*
 * Fixed day counts for the stages of each procurement type, grouped by name prefix under the
 * section headings, plus holiday and working-Saturday date lists. The counts are plain integers:
 * several are negative, some are zero, and every *_MIN_DATA_KONTRAKTA entry is 11. Both lists hold
 * dd/MM/yyyy strings, such as "24/02/2020" for 24 February, so any reader must parse or compare
 * them in that day-first form.
 */
package com.ralrazo.zakupok.constant

//            Для Электронного аукциона

const val EL_A_DATA_RAZYASNENIY = -4
/**
 * Values in this group run from -4 to 16, and two entries share 0, so users of these numbers must
 * keep their sign.
 */
const val EL_A_DATA_IZMENENIY = -2
const val EL_A_DATA_AUKCIONA = 0
const val EL_A_DATA_PUBL_PROTOKOLA = 0
const val EL_A_DATA_PUBL_RAZYASNENIY = 2
const val EL_A_DATA_RASSM_PART_TWO_CHASTEY_ZAYAVOK = 2 //Срок рассмотрения вторых частей заявок
/**
 * DO_300 and SVYSHE_300 give 8 and 16 for the same stage, and the caller picks one of the pair.
 */
const val EL_A_DO_300_DATA_PODACHI_ZAYAVOK = 8 //Срок подачи заявок
const val EL_A_SVYSHE_300_DATA_PODACHI_ZAYAVOK = 16 //Срок подачи заявок
const val EL_A_MIN_DATA_KONTRAKTA = 11

//            Для Ограничиваемых к участию в определении поставщика

const val EL_O_K_DATA_RAZYASNENIY = -4
const val EL_O_K_DATA_PODACHI_ZAYAVOK = 16
const val EL_O_K_DATA_FINAL_PREDLOGENIY = 1
const val EL_O_K_DATA_PUBL_FINAL_PROTOKOLA = 1
const val EL_O_K_DATA_RASSM_ZAYAVOK_PART_ONE_NORMAL = 2
/**
 * NORMAL and NIOKR are alternatives for the same first-part stage, 2 against 5 days.
 */
const val EL_O_K_DATA_RASSM_ZAYAVOK_PART_ONE_NIOKR = 5
const val EL_O_K_DATA_RASSM_ZAYAVOK_PART_TWO = 2
const val EL_O_K_DATA_PUBL_RAZYASNENIY = 2
const val EL_O_K_MIN_DATA_KONTRAKTA = 11

const val EL_Z_A_DATA_RAZYASNENIY = -4
const val EL_Z_A_DATA_NAPR_RAZYASNENIY = 2
const val EL_Z_A_DATA_RASSM_ZAYAVOK = 10
const val EL_Z_A_DATA_AUKCIONA = 3
/**
 * ROZ and INET are alternatives for one stage, 11 against 31.
 */
const val EL_Z_A_ROZ_DATA_PODACHI_ZAYAVOK = 11
const val EL_Z_A_INET_DATA_PODACHI_ZAYAVOK = 31
const val EL_Z_A_MIN_DATA_KONTRAKTA = 11

//            Для Запрос котировок

const val EL_ZAPROS_KOTIROVOK_DATA_IZMENENIY = -2
/**
 * These EL_ZAPROS_KOTIROVOK values match EL_Z_K_DATA_PODACHI_ZAYAVOK (5) and the shared 11 but
 * form their own group.
 */
const val EL_ZAPROS_KOTIROVOK_DATA_PODACHI_ZAYAVOK = 5
const val EL_ZAPROS_KOTIROVOK_DATA_RASSM = 2
const val EL_ZAPROS_KOTIROVOK_MIN_DATA_KONTRAKTA = 11

const val EL_Z_K_DATA_RAZYASNENIY = -4
const val EL_Z_K_DATA_PODACHI_ZAYAVOK = 5
const val EL_Z_K_DATA_NAPR_PRIGLASHWNIY_OPERATORU = 1
const val EL_Z_K_DATA_NAPR_PRIGLASHWNIY_OPERATOROM_UCHASTNIKU = 1
const val EL_Z_K_DATA_PODV_ITOGOV = 5
const val EL_Z_K_DATA_PODACHI_ZAPROSA_KD = 3
const val EL_Z_K_DATA_RASSM_ZAPROSOV_KD = 2
const val EL_Z_K_DATA_NAPR_RAZYASNENIY = 2
const val EL_Z_K_MIN_DATA_KONTRAKTA = 11

/**
 * Z_K and Z_A hold no EL prefix and use longer spans, such as 15 or 10 days, than their EL
 * counterparts.
 */
const val Z_K_DATA_RAZYASNENIY = -4
const val Z_K_DATA_NAPR_RAZYASNENIY = 2
const val Z_K_DATA_RASSMOTRENIYA_ZAYAVOK = 10
const val Z_K_DATA_PODACHI_ZAYAVOK = 15
const val Z_K_DATA_IZMENENIY = -2
const val Z_K_MIN_DATA_KONTRAKTA = 11

const val Z_A_DATA_RAZYASNENIY = -4
const val Z_A_DATA_IZMENENIY = -2
const val Z_A_DATA_NAPR_RAZYASNENIY = 2
const val Z_A_DATA_PODACHI_ZAYAVOK = 7
const val Z_A_DATA_RASSM_ZAYAVOK = 10
const val Z_A_DATA_AUKCIONA = 3
const val Z_A_DATA_PODV_ITOGOV = 1
const val Z_A_MIN_DATA_KONTRAKTA = 11

/**
 * The two cancellation counts differ by prefix: -6 for Z and -2 for EL.
 */
const val DATA_OTMENY_Z = -6

const val DATA_OTMENY_EL = -2

/**
 * Entries cover only the years 2019 to 2022, so a date in any other year never matches this list.
 */
val HOLIDAYS = listOf("01/01/2019", "02/01/2019",
        "03/01/2019", "04/01/2019", "07/01/2019", "08/01/2019",
        "08/03/2019", "01/05/2019", "02/05/2019", "03/05/2019",
        "09/05/2019", "10/05/2019", "12/06/2019", "04/11/2019",
        "01/01/2020", "02/01/2020", "03/01/2020", "06/01/2020",
        "07/01/2020", "08/01/2020", "24/02/2020", "09/03/2020",
        "01/05/2020", "04/05/2020", "05/05/2020", "11/05/2020",
        "12/06/2020", "04/11/2020",//праздничные дни 2020
        "01/01/2021", "04/01/2021", "05/01/2021",
        "06/01/2021", "07/01/2021", "08/01/2021", "22/02/2021",
        "23/02/2021", "08/03/2021", "03/05/2021", "10/05/2021",
        "14/06/2021", "04/11/2021", "05/11/2021", "31/12/2021",
        "03/01/2022", "04/01/2022", "05/01/2022",
        "06/01/2022", "07/01/2022", "23/02/2022", "07/03/2022",
        "08/03/2022", "02/05/2022", "03/05/2022", "09/05/2022",
        "10/05/2022", "13/06/2022", "04/11/2022"
)
/**
 * Five dates from 2018, 2021 and 2022, written in the same dd/MM/yyyy form as HOLIDAYS so both
 * lists can be checked with one date format.
 */
val WORK_SATURDAY = listOf("28/04/2018", "09/06/2018", //переносы рабочих дней в связи с праздниками
        "29/12/2018",
        "20/02/2021", "05/03/2022"
)
