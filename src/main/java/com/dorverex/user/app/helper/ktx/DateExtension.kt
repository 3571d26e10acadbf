/*
 * Converts dates between strings, Joda DateTime, java.util.Date, Android Calendar and
 * calendar-widget days, using the pattern constants declared at the top. Most string inputs arrive
 * in the FULL_DATE shape and are parsed as UTC. They are then printed in UTC or, in getDate3, in
 * the device zone, with a locale taken from the app's language setting or fixed to English.
 * getReadableDate chains a parse, the Date today and tomorrow checks and convertDateString to
 * label a day. getAllDaysOfMonth relies on the private day-step range operator to list calendar
 * days.
 */
package com.dorverex.user.app.helper.ktx

import android.content.Context
import android.icu.util.Calendar
import android.text.format.DateUtils
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.dorverex.user.app.helper.Constants
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Date format patterns
 */
const val DAY_MONTH = "d/MMM"
const val DAY_MONTH_YEAR = "d MMM, yyyy"
const val DAY_MONTH_YEAR_WITH_SLASH = "d/M/yyyy"
const val DAY_MONTH_YEAR_WITH_DASH = "d-MMM-yyyy"
const val DAY_MONTH_YEAR_WITH_DOT = "d.MMM.yyyy"
const val DAY_MONTH_YEAR_WITH_OUT_DOT = "d MMM yyyy"
const val DAY_SHORT_MONTH_YEAR_WITH_DASH = "d-M-yyyy"
const val DAY_SHORT_MONTH_YEAR_TIME_WITH_DASH = "d-M-yyyy h:mm a"
const val DAY_SHORT_MONTH_YEAR_TIME_24_WITH_DASH = "d-M-yyyy H:mm"
const val DAY_SHORT_MONTH_YEAR_TIME_WITH_DOTS = "d.MM.yyyy h:mm a"

/**
 * Single-letter fields accept one or two digits when parsing. 'T' and 'Z' are literals, so the
 * zone must come from the formatter, as withZoneUTC supplies below.
 */
const val FULL_DATE = "yyyy-M-d'T'H:mm:ss.SSS'Z'"
const val FULL_DATE_WITH_ZERO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
const val FULL_DATE_WITH_ADD_GMT = "yyyy-M-d'T'H:mm:ss.SSS+H:mm"
const val DAY_NAME = "EEEE"
const val DAY_SPACE_MONTH = "d MMM"
const val DAY_NAME_DAY_MONTH = "EEE d MMM"
const val DAY_NAME_MONTH_DAY = "EEE MMM d"
const val ORDER_DETAILS_FORMAT = "EEE , d MMM , yyyy"
const val MONTH_YEAR = "MMM yyyy"
const val MONTH_DAY_YEAR = "MMM d, yyyy"
const val DAY_NAME_DAY_MONTH_YEAR = "EEE , d MMM yyyy"
const val DAY_NAME_MONTH_DAY_YEARS = "EEEE, MMM d, yyyy"
const val SHORT_DAY_NAME_MONTH_DAY = "EEE, d-MMM-yyyy"
const val TWENTY_FOUR_HOUR = "H:mm"
const val AMPMFORMAT = "h:mm a"
const val AMPMFORMAT_ZERO_MINUTES = "h:00 a"
const val hAMPMFORMAT = "h a"
const val YEAR_MONTH_DAY_WITH_ZERO = "yyyy-MM-dd"
const val YEAR_MONTH_DAY = "yyyy-M-d"

val FULL_DATE_WITH_TIME: String = DAY_MONTH_YEAR_WITH_SLASH + " " + TWENTY_FOUR_HOUR
const val DAY_NAME_DATE = "EE, d/M/yyyy"

// Applies the given format to the [DateTime] and returns the result.
fun DateTime.toFormattedString(format: String): String {
    // The output uses this DateTime's own zone and the formatter's default locale.
    return DateTimeFormat.forPattern(format).print(this)
}

// Iterates day by day from this date up to and including [other].
private operator fun DateTime.rangeTo(other: DateTime): Iterable<DateTime> = object : Iterable<DateTime> {
    override fun iterator(): Iterator<DateTime> = object : Iterator<DateTime> {
        var current = this@rangeTo
        // The comparison includes the time of day, so both ends must share it for the last day to
        // be returned.
        override fun hasNext() = current <= other
        // apply hands back the current day and only then moves current one day ahead; DateTime is
        // immutable, so the returned value does not change.
        override fun next() = current.apply { current = current.plusDays(1) }
    }
}

/**
 * Lists each day from a start point to the end of a month, each carrying this date's time of day.
 * With offset 0 the start is today or tomorrow, otherwise the first of the month offset months
 * away. On the 30th of a 31-day month, offset 0 gives the 30th and 31st. Offset 1 lands on day 1
 * of the next month, since plusMonths clamps the day first, and lists that whole month.
 */
fun DateTime.getAllDaysOfMonth(monthOffset: Int = 0, includingToday: Boolean = true): List<DateTime> {
    /** Return the current day if it's the last day of the current month */
    if (monthOffset == 0) {
        // Without this return, skipping today on the last day would roll plusDays into the next
        // month and list all of it; here it yields an empty list instead.
        if (dayOfMonth == dayOfMonth().withMaximumValue().dayOfMonth) {
            return if (includingToday) listOf(this) else listOf()
        }
    }

    /** For the current month start from today, or from the next day if [includingToday] is false */
    val nextDayOfCurrentMonth = if (monthOffset == 0) {
        plusDays(if (includingToday) 0 else 1)
    } else {
        /** Add month offset to the date and select first day of it */
        plusMonths(monthOffset).withDayOfMonth(1)
    }
    // withMaximumValue keeps the time fields, so the range end shares the start's time and the
    // inclusive check keeps the last day.
    val lastDayOfTheMonth = nextDayOfCurrentMonth.dayOfMonth().withMaximumValue()

    return (nextDayOfCurrentMonth..lastDayOfTheMonth).toList()
}

fun getMonthDayYearDateWithSlash(date: DateTime): String {
    return DateTimeFormat.forPattern(DAY_MONTH_YEAR_WITH_SLASH).print(date)
}

fun getMonthDayYearDate(date: DateTime): String {
    return DateTimeFormat.forPattern(DAY_MONTH_YEAR_WITH_SLASH).print(date)
}

fun getDayNameDate(date: DateTime): String {
    return DateTimeFormat.forPattern(DAY_NAME_DATE).print(date)
}

fun getDayName(date: DateTime): String {
    return DateTimeFormat.forPattern(DAY_NAME).print(date)
}

/**
 * Parses this [FULL_DATE] string in UTC to a [DateTime]
 */
fun String.getDateTimeFromDate(): DateTime {
    // Throws when the text does not match the pattern.
    return DateTime.parse(this, DateTimeFormat.forPattern(FULL_DATE).withZoneUTC())
}

fun String.toDateTimeFromString(pattern: String = YEAR_MONTH_DAY): DateTime {
    return DateTime.parse(this, DateTimeFormat.forPattern(pattern))
}
fun String.toDateTimeFromStringWithCurrentTime(pattern: String = YEAR_MONTH_DAY): DateTime {
    val currentTime = DateTime.now()
    // Seconds are not copied from now, so they keep the parsed value.
    return DateTime.parse(this, DateTimeFormat.forPattern(pattern)).withHourOfDay(currentTime.hourOfDay)
        .withMinuteOfHour(currentTime.minuteOfHour).withMillisOfSecond(currentTime.millisOfSecond)
}

/**
 * Extension properties on Date.
 */
val Date.isToday: Boolean
    get() = DateUtils.isToday(time)

/**
 * Shifting back one day's milliseconds makes this true when that earlier moment falls on today in
 * the device zone.
 */
val Date.isTomorrow: Boolean
    get() = DateUtils.isToday(time - DateUtils.DAY_IN_MILLIS)

/**
 * Compares with the current instant, so any earlier moment of today also counts.
 */
val Date.isBeforeToday: Boolean
    get() = before(Date())

fun getFullDate(date: DateTime): String {
    return DateTimeFormat.forPattern(FULL_DATE).print(date)
}

fun getDateAndTome(date: DateTime): String {
    return DateTimeFormat.forPattern(FULL_DATE_WITH_TIME).print(date)
}

fun DateTime.toCalendarDate(): CalendarDay {
    return CalendarDay.from(year, monthOfYear, dayOfMonth)
}

fun CalendarDay.toDate(): DateTime {
    // Time of day and zone come from the current moment; only year, month and day are replaced.
    return DateTime().withDate(year, month, day)
}

fun DateTime.toCalendar(): Calendar {
    val calendar: Calendar = Calendar.getInstance()
    // Calendar months count from 0 while Joda months count from 1, hence the minus one; the time
    // fields keep the current moment.
    calendar[year, monthOfYear - 1] = dayOfMonth
    return calendar
}

@Throws(ParseException::class)
fun getOrderTime(date: String, time: String): String {
    // An English locale lets AM/PM markers parse whatever the device language;
    // SimpleDateFormat.parse throws ParseException on a mismatch, as declared above.
    val simpleDateFormat =
        SimpleDateFormat("dd/MM/yyyy h:mm a", Locale("en")).parse(
            "$date $time",
        ) ?: Date()
    return SimpleDateFormat(FULL_DATE_WITH_ZERO, Locale("en")).format(simpleDateFormat)
}


/**
 * Date and time are joined with one space, so inputFormat must hold that space between its date
 * and time parts.
 */
fun convertDateFormatToOther(inputFormat: String, outputFormat: String, date: String, time: String): String {
    val simpleDateFormat = SimpleDateFormat(inputFormat, Locale("en")).parse(
        "$date $time",
    ) ?: Date()
    return SimpleDateFormat(outputFormat, Locale("en")).format(simpleDateFormat).toString()
}

/**
 * Returns an empty string on any parse or format failure instead of throwing. With withZone,
 * parsing and printing both stay in UTC; otherwise the default zone is used.
 */
fun String.convertDateString(fromFormat: String = FULL_DATE, toFormat: String, withZone: Boolean = false): String {
    return try {
        var dateTimeFormatter = DateTimeFormat.forPattern(fromFormat)
        if (withZone) dateTimeFormatter = dateTimeFormatter.withZoneUTC()
        DateTime.parse(this, dateTimeFormatter).toFormattedString(toFormat)
    } catch (e: Exception) {
        ""
    }
}

/**
 * getDate - is used to string date value and changes it into the format specified
 *
 * @param newFormat determines the format of the date
 * @param mContext is the contex of the activity being pointed
 * @return Date string in the format specified
 */
fun String.getDate(newFormat: String, mContext: Context): String {
    // The result stays in UTC because toDateTime keeps the parsed zone; the locale follows the
    // app's saved language.
    return DateTime.parse(this, DateTimeFormat.forPattern(FULL_DATE).withZoneUTC()).toDateTime()
            .toString(
                newFormat,
                Locale(LanguageSetting.getLanguageSafety(mContext)),
            )
}
fun String.getDate2(newFormat: String, mContext: Context): String {
    return DateTime.parse(this, DateTimeFormat.forPattern(FULL_DATE).withZoneUTC()).toDateTime()
            .toString(
                newFormat,
                Locale(LanguageSetting.getLanguageSafety(mContext)),
            )
}
fun String.getDate3(newFormat: String, mContext: Context): String {
    // Unlike getDate, this moves the UTC instant into the device's default zone before printing,
    // so clock fields show local time.
    return DateTime.parse(this, DateTimeFormat.forPattern(FULL_DATE).withZoneUTC())
            .toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault())).toDateTime().toString(
                newFormat,
                Locale(LanguageSetting.getLanguageSafety(mContext)),
            )
}

fun String.getDateByOffsetTime(
    newFormat: String,
    mContext: Context,
    offsetHours: Int = 0,
    offsetMinutes: Int = 0,
): String {
    // Shifts the UTC time by fixed hours and minutes and prints in English. Offsets 3 and 30 turn
    // 10:00 UTC into 13:30, and negative values shift backwards.
    return DateTime.parse(this, DateTimeFormat.forPattern(FULL_DATE).withZoneUTC())
            .toDateTime().plusHours(offsetHours).plusMinutes(offsetMinutes)
            .toDateTime().toString(
                newFormat,
                Locale("en"),
            )
}
fun String.to12Time(newFormat: String, mContext: Context): String {
    // Reads a 24-hour value; with newFormat AMPMFORMAT, "14:05" becomes "2:05 PM".
    return DateTime.parse(this, DateTimeFormat.forPattern(TWENTY_FOUR_HOUR)).toDateTime().toString(
            newFormat,
            Locale("en"),
        )
}

fun String.getDateWithoutTimezone(newFormat: String, mContext: Context): String {
    // Parses a yyyy-M-d date in the default zone, so no UTC conversion moves it to another day.
    return DateTime.parse(this, DateTimeFormat.forPattern(YEAR_MONTH_DAY))
            .toDateTime().toString(
                newFormat,
                Locale(LanguageSetting.getLanguageSafety(mContext)),
            )
}

/**
 * Keeps the calendar date as seen in the system zone but takes the time of day from now.
 */
fun Date.toDateTime(): DateTime {
    val localDate: LocalDate =
        this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    return DateTime().withDate(localDate.year, localDate.monthValue, localDate.dayOfMonth)
}

fun String.extractDateFromDateStringWithZone(pattern: String = DAY_SHORT_MONTH_YEAR_WITH_DASH): String {
    // Instant.parse needs an ISO-8601 instant with a zone designator and throws
    // DateTimeParseException otherwise. Formatting in UTC keeps the day from shifting with the
    // device zone.
    val instant = Instant.parse(this)
    return java.time.format
        .DateTimeFormatter
        .ofPattern(pattern)
        .withZone(ZoneId.of("UTC"))
        .format(instant)
}

fun String.getDayNameWithTodayAndTomorrow(fromFormat: String, withZone: Boolean, context: Context): String {
    // Parses in the default zone and throws on a mismatch; only the final branch falls back to an
    // empty string through convertDateString.
    val date = this.toDateTimeFromString(fromFormat).toDate()
    return if (date.isToday) {
        Constants.setDayName(context, Constants.Day.TODAY.id)
    } else if (date.isTomorrow) {
        Constants.setDayName(context, Constants.Day.TOMORROW.id)
    } else {
        // Prints the full day name from DAY_NAME, in UTC when withZone is true.
        this.convertDateString(fromFormat, DAY_NAME, withZone)
    }
}

/**
 * "Today", "Tomorrow" or the day name of this FULL_DATE string.
 */
fun String.getReadableDate(context: Context): String = getDayNameWithTodayAndTomorrow(FULL_DATE, true, context)

val DateTime.monthDayYearDate: String
    /**
     * JvmName gives distinct JVM method names. Otherwise this getter and the extension functions
     * below would share the signature of the top-level functions they call.
     */
    @JvmName("monthDayYearDateOf") get() = getMonthDayYearDate(this)

val DateTime.fullDate: String
    @JvmName("fullDateOf") get() = getFullDate(this)

/**
 * Extension-call forms, as in date.getMonthDayYearDate().
 */
@JvmName("monthDayYearDateOfReceiver")
fun DateTime.getMonthDayYearDate(): String = monthDayYearDate

@JvmName("fullDateOfReceiver")
fun DateTime.getFullDate(): String = fullDate
