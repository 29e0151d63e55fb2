/*
 * Names two states, collapsed and expanded, with no behaviour attached.
 */
package com.ralrazo.zakupok.activity

internal enum class CalendarState { COLLAPSED, EXPANDED }
