// Stand-in for RongCloud IMKit's RongDateUtils: a message time as the conversation list shows it
// (the time for today, else the date), in the device's formats.
package io.rong.imkit.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

public class RongDateUtils {
    public static String getConversationFormatDate(long time, Context context) {
        Date date = new Date(time);
        return DateUtils.isToday(time) ? DateFormat.getTimeFormat(context).format(date)
                : DateFormat.getDateFormat(context).format(date);
    }
}
