/*
 * Orders Parse objects newest first by the date AppUtils.getLastUpdateDate gives each one, and
 * treats a pair as equal when either date is null. Both arguments are cast to ParseObject, so any
 * other type throws ClassCastException.
 */
package main.java.com.impavidus.proelp.proelp_users.content;

import com.parse.ParseObject;

import java.util.Comparator;
import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

public class DateComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((ParseObject) lhs,(ParseObject) rhs);
    }

    public int compareByDate(ParseObject d1, ParseObject d2) {
        Date d1Date = AppUtils.getLastUpdateDate(d1);
        Date d2Date = AppUtils.getLastUpdateDate(d2);
        if (d2Date == null || d1Date == null) {
            return 0;
        } else {
            return d2Date.compareTo(d1Date);
        }
    }
}
