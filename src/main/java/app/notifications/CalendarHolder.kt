package app.notifications

import java.util.Calendar

/**
 * The calendar the reminder scheduler computes alarm times with.
 */
class CalendarHolder(val calendar: Calendar)
