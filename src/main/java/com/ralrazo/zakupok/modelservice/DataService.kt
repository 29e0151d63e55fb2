package com.ralrazo.zakupok.modelservice

import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.model.Tender

// Объект, отвечающий за получение данных
object DataService {

    // список способов закупки
        val tenders = listOf (
        Tender(
            0,
            "Электронный аукцион",
            "Контракт до 300 млн. руб.",
            R.drawable.ic_ela_do300
        ),
        Tender(
            1,
            "Электронный аукцион",
            "Контракт свыше 300 млн. руб.",
            R.drawable.ic_ela_svyshe300
        ),
        Tender(
            2,
            "Закрытый электронный аукцион",
            "",
            R.drawable.ic_za_eis
        ),
        Tender(
            3,
            "Закрытый аукцион",
            "",
            R.drawable.ic_za
        ),
        Tender(
            6,
            "Электронный конкурс",
            "",
            R.drawable.ic_elok_do1
        ),
        Tender(
            7,
            "Электронный конкурс",
            "Контракт в сфере НИОКР, искусства, музеев",
            R.drawable.ic_elok_do1
        ),
        Tender(
            9,
            "Закрытый электронный конкурс",
            "",
            R.drawable.ic_zk_eis
        ),
        Tender(
            10,
            "Закрытый конкурс",
            "",
            R.drawable.ic_zk_fas
        ),
        Tender(
            13,
            "Электронный запрос котировок",
            "",
            R.drawable.ic_elzkot
        )
    )

}
