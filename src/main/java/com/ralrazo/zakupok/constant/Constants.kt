/*
 * Keys for the tender, counted date, minimal submission term and position extras, plus a
 * preferences name, a package id and store link prefixes.
 */
package com.ralrazo.zakupok.constant

const val EXTRA_TENDER = "com.ralrazo.zakupok_extra_tender"
const val EXTRA_DATE = "com.ralrazo.zakupok_extra_date"
const val EXTRA_MIN_SROK_PODACHI = "com.ralrazo.zakupok_extra_min_srok_podachi"
const val EXTRA_POSITION = "com.ralrazo.zakupok_extra_position"

const val SHARED_PREF_TO_FZ = "Article_from_CZ"

const val FZ_PACKAGE_NAME = "com.zakupki.fz"

const val URL_MARKET = "market://details?id="

const val URL_INET_MARKET = "https://play.google.com/store/apps/details?id="
