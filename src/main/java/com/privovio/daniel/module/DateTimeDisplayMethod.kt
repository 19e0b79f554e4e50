/*
 * Converts epoch times into display text in the Taiwan locale: fixed patterns through
 * SimpleDateFormat, a relative text that steps from minutes to hours to a weekday to a full date
 * as the gap from now grows, and a weekday character from a Date or Calendar. The second-based
 * entry points multiply by 1000 and delegate to the millisecond versions.
 */
package com.privovio.daniel.module

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateTimeDisplayMethod private constructor() {
    companion object {
        /**
         * Thresholds in minutes for getCustomTimeText: a day is 1440, an hour 60 and a week 10080.
         */
        private const val MINUTE_OF_DAY = 24 * 60
        private const val MINUTE_OF_HOUR = 60
        private const val MINUTE_OF_WEEK = 7 * 24 * 60


        fun getForumItemTimeDisplayWithSecond(second: Long, format: String): String {
            return getTimeDisplay(second * 1000, format)
        }

        fun getTimeDisplay(millisecond: Long, format: String): String {
            val dateFormat = SimpleDateFormat(
                format, Locale.TAIWAN
            )
            val date = Date(millisecond)
            return dateFormat.format(date)
        }

        /**
         * 將秒解析成自訂利於閱讀的時間
         * @param time
         * @return String
         */
        fun getCustomTimeTextWithSecond(time: Long): String {
            return getCustomTimeText(time * 1000)
        }

        /**
         * 將毫秒解析成自訂利於閱讀的時間
         *
         * @param time 時間
         * @return String
         */
        fun getCustomTimeText(time: Long): String {
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
            val today: Date = Calendar.getInstance().time
            // Whole minutes since the given time; integer division truncates, so 59 seconds ago
            // gives 0 and the just-now text, while 119 seconds gives 1.
            val distanceMinute = (today.time - time) / (1000 * 60)
            val date = Date(time)
            return when {
                distanceMinute == 0L -> {
                    String.format("剛剛")
                }

                // Branches are checked in order, so each one covers the range above the previous
                // limit: 90 minutes gives 90 / 60 = 1 in the hour text, and 3000 minutes falls
                // into the weekday branch.
                distanceMinute < MINUTE_OF_HOUR -> {
                    String.format("%d分鐘前", distanceMinute)
                }

                distanceMinute < MINUTE_OF_DAY -> {
                    String.format("%d小時前", (distanceMinute / MINUTE_OF_HOUR))
                }

                distanceMinute < MINUTE_OF_WEEK -> {
                    String.format("星期%s", getWeekDay(date))
                }

                else -> {
                    dateFormat.format(date)

                }
            }
        }

        /**
         * Loads the date into a fresh Calendar in the default time zone and maps DAY_OF_WEEK to
         * one weekday character; the empty-string branch is reached only for a value outside
         * Calendar's seven day constants.
         */
        fun getWeekDay(dateData: Date): String {
            val now = Calendar.getInstance()
            now.time = dateData // 設置為指定時間

            return when (now[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> {
                    "日"
                }

                Calendar.MONDAY -> {
                    "一"
                }

                Calendar.TUESDAY -> {
                    "二"
                }

                Calendar.WEDNESDAY -> {
                    "三"
                }

                Calendar.THURSDAY -> {
                    "四"
                }

                Calendar.FRIDAY -> {
                    "五"
                }

                Calendar.SATURDAY -> {
                    "六"
                }

                else -> {
                    ""
                }
            }

        }

        // 取得指定時間的星期
        fun getWeekDay(dateData: Calendar): String {
            // Same mapping as the Date overload, but the given Calendar is read directly, so its
            // own time zone decides the day.
            return when (dateData[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> {
                    "日"
                }

                Calendar.MONDAY -> {
                    "一"
                }

                Calendar.TUESDAY -> {
                    "二"
                }

                Calendar.WEDNESDAY -> {
                    "三"
                }

                Calendar.THURSDAY -> {
                    "四"
                }

                Calendar.FRIDAY -> {
                    "五"
                }

                Calendar.SATURDAY -> {
                    "六"
                }

                else -> {
                    ""
                }
            }
        }

        /**
         * 回傳此刻或指定時間 yyyyMMdd 字串
         */
        fun getYearMonthDayTextWithoutSlash(calendar: Calendar = Calendar.getInstance(Locale.TAIWAN)): String {
            // Formats the calendar's time as eight zero-padded digits, year then month then day;
            // with no argument it uses the current moment.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
            return simpleDateFormat.format(calendar.time)
        }
    }
}
