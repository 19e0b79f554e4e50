/*
 * Formats epoch times as text in the Taiwan locale, either with a caller-supplied SimpleDateFormat
 * pattern or as a relative label measured against the current clock. The seconds-based entry
 * points multiply by 1000 and pass the result to the millisecond versions. The relative label uses
 * the minute thresholds in the companion to choose between just now, minutes, hours, a weekday
 * from getWeekDay, or a yyyy/MM/dd date, and no state is kept between calls.
 */
package com.privovio.module

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 時間顯示方法
 */
class DateTimeDisplayMethod private constructor() {
    companion object {
        private const val MINUTE_OF_HOUR = 60
        /**
         * 1440 is 24 × 60 and the week constant is 7 × 1440, so all three thresholds compare
         * directly against a difference counted in whole minutes.
         */
        private const val MINUTE_OF_DAY = 1440
        private const val MINUTE_OF_WEEK = 10080
    
        /**
         * 論壇物件時間顯示由second轉換成millisecond
         */
        fun getForumItemTimeDisplayWithSecond(
            second: Long,
            format: String
        ): String = getTimeDisplay(second * 1000, format)
    
        /**
         * 時間顯示
         *
         * @param millisecond 時間millisecond
         * @param format 顯示格式
         */
        fun getTimeDisplay(millisecond: Long, format: String): String {
            val date = Date(millisecond)
            // The pattern is applied in the JVM default time zone; the Taiwan locale only affects
            // localized text such as month or weekday names.
            val formatter = SimpleDateFormat(format, Locale.TAIWAN)
            return formatter.format(date)
        }
    
        /**
         * 自定義時間顯示：依據與現在時間的距離，回傳時間之自定義文字顯示。
         * 相差0分鐘為「剛剛」，未滿1小時顯示分鐘數，未滿1天顯示小時數，未滿1週顯示星期，否則為日期(yyyy/MM/dd)。
         * @param time 時間second
         * @return 自定義時間文字
         */
        fun getCustomTimeTextWithSecond(
            time: Long
        ): String = getCustomTimeText(time * 1000)
    
        /**
         * 自定義時間顯示：依據與現在時間的距離，回傳時間之自定義文字顯示。
         * 相差0分鐘為「剛剛」，未滿1小時顯示分鐘數，未滿1天顯示小時數，未滿1週顯示星期，否則為日期(yyyy/MM/dd)。
         * @param time 時間millisecond
         * @return 自定義時間文字
         */
        fun getCustomTimeText(time: Long): String {
            val dateFormat = SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.TAIWAN
            )
            val calendar = Calendar.getInstance()
            val newDate = calendar.time.time
    
            val date = java.util.Date(time)
            // Integer division truncates, so anything less than 60 000 ms apart counts as 0
            // minutes; for example a time 90 minutes old gives 90, which reaches the hour branch
            // as 90 / 60 = 1, "1小時前".
            val diff = (newDate - time) / (60 * 1000)
    
            return when {
                diff == 0L -> String.format("剛剛")
                
                diff < MINUTE_OF_HOUR -> String.format("%d分鐘前", diff)
                
                diff in MINUTE_OF_HOUR until MINUTE_OF_DAY -> String.format(
                    "%d小時前", diff / MINUTE_OF_HOUR
                )
                
                // Times from one day up to but not including seven days old (1440 to 10079
                // minutes) show only the weekday, so a time 3 days old (4320) becomes "星期"
                // followed by its weekday character.
                diff in MINUTE_OF_DAY until MINUTE_OF_WEEK -> String.format("星期%s", getWeekDay(date))
                
                else -> dateFormat.format(date)
            }
        }
    
        /**
         * Converts the Date through a Calendar in the default time zone and maps the weekday to
         * one Chinese character; any value outside the seven constants yields an empty string.
         */
        fun getWeekDay(dateData: Date): String {
            val calendar = Calendar.getInstance()
            calendar.time = dateData
    
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "日"
                Calendar.MONDAY -> "一"
                Calendar.TUESDAY -> "二"
                Calendar.WEDNESDAY -> "三"
                Calendar.THURSDAY -> "四"
                Calendar.FRIDAY -> "五"
                Calendar.SATURDAY -> "六"
                else -> ""
            }
        }
    
        /**
         * Same mapping, but it reads DAY_OF_WEEK directly from the caller's calendar, so that
         * calendar's time zone decides the day.
         */
        fun getWeekDay(dateData: Calendar): String {
            return when (dateData.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "日"
                Calendar.MONDAY -> "一"
                Calendar.TUESDAY -> "二"
                Calendar.WEDNESDAY -> "三"
                Calendar.THURSDAY -> "四"
                Calendar.FRIDAY -> "五"
                Calendar.SATURDAY -> "六"
                else -> ""
            }
        }
    
        /**
         * With no argument this formats the current moment as eight digits of year, month and day
         * with no separators.
         */
        fun getYearMonthDayTextWithoutSlash(calendar: Calendar = Calendar.getInstance(Locale.TAIWAN)): String {
            val date = calendar.time
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
            return dateFormat.format(date)
        }
    }
}
