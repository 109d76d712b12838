/*
 * Holds one date and time in plain fields. captureNow fills them from the clock and parseTime
 * fills them from text, and Calendar turns them into minute differences. Both fillers overwrite
 * the same fields, so call order matters: minutesUntil leaves the parsed target behind, and
 * minutesUntilDaysAt measures from whatever the fields then hold.
 */
package cm.hola.launcher.wallpaper.theme.function.notification;

import java.util.Calendar;

public class TimeStamp {
	String tag = "TimeStampUtil";
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public int hour = 0;
	public int minute = 0;
	public int second = 0;
	public int weekday = -1;

	public boolean captureNow() {
		boolean ret = true;
		Calendar now = Calendar.getInstance();
		if (null != now) {
			this.year = now.get(Calendar.YEAR);
			// Calendar months start at 0, so the stored month runs from 1 to 12 and is shifted
			// back when a Calendar is rebuilt.
			this.month = now.get(Calendar.MONTH) + 1;
			this.day = now.get(Calendar.DAY_OF_MONTH);
			this.hour = now.get(Calendar.HOUR);
			int ampm = now.get(Calendar.AM_PM);
			// HOUR uses a 12-hour clock, so 3 PM reads as 3 and becomes 15 here.
			if (this.hour < 12 && ampm == Calendar.PM) {
				this.hour += 12;
			} else if (this.hour > 12 && ampm == Calendar.AM) {
				this.hour -= 12;
			}
			this.minute = now.get(Calendar.MINUTE);
			this.second = now.get(Calendar.SECOND);
			this.weekday = now.get(Calendar.DAY_OF_WEEK);
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Expects one space between year-month-day and hour:minute:second. Any other shape returns
	 * false and keeps the fields, while a non-numeric part throws NumberFormatException.
	 */
	public boolean parseTime(String sTime) {
		boolean r = false;
		String[] dateTime = null;
		String[] date = null;
		String[] time = null;

		if (null != sTime) {
			dateTime = sTime.split(" ");
			if (null != dateTime && 2 == dateTime.length) {
				date = dateTime[0].split("-");
				time = dateTime[1].split(":");
				if (null != date && 3 == date.length && null != time
						&& 3 == time.length) {
					year = Integer.valueOf(date[0]);
					month = Integer.valueOf(date[1]);
					day = Integer.valueOf(date[2]);
					hour = Integer.valueOf(time[0]);
					minute = Integer.valueOf(time[1]);
					second = Integer.valueOf(time[2]);
					r = true;
				}
			}
		}
		return r;
	}

	/**
	 * 指定日期时间距离现在的分钟数
	 * 
	 * @param sTime 包含有完整日期的时间字符串
	 */
	public long minutesUntil(String sTime) {
		captureNow();
		Calendar c1 = Calendar.getInstance();
		c1.set(year, month - 1, day, hour, minute);

		// If sTime fails to parse, the fields still hold the current time and the result is 0. For
		// example, now at 10:15 and a target of 12:45 the same day gives 150.
		parseTime(sTime);
		Calendar c2 = Calendar.getInstance();
		c2.set(year, month - 1, day, hour, minute);

		long lminute = (c2.getTimeInMillis() - c1.getTimeInMillis()) / 60000;
		return lminute;
	}

	/**
	 * 从已保存的日期时间往后若干天的某个时间点距离该日期时间的分钟数
	 * 
	 * @param hoursMinutes 格式是12:35
	 */
	public long minutesUntilDaysAt(int days, String hoursMinutes) {
		long minutes = -1;
		String[] sTimes = null;
		int hours = -1;
		int newMinutes = -1;

		if (null != hoursMinutes) {
			sTimes = hoursMinutes.split(":");
			if (null != sTimes && 2 == sTimes.length) {
				hours = Integer.valueOf(sTimes[0]);
				newMinutes = Integer.valueOf(sTimes[1]);
				Calendar done = Calendar.getInstance();
				done.set(year, month - 1, day, hour, minute);

				Calendar next = Calendar.getInstance();
				next.set(year, month - 1, day, hours, newMinutes);

				// For example, a stored 22:00, "08:30" and days of 1 give -810 minutes plus 1440,
				// so 630. The 1000l keeps the day product in long arithmetic.
				long realDays = 24 * 60 * 60 * 1000l * days;
				minutes = (next.getTimeInMillis()
						- done.getTimeInMillis() + realDays) / 60000;
			}
		}
		return minutes;
	}
}
