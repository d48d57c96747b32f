/*
 * Date helpers of the person-information business layer.
 */
package kd.hrmp.hrpi.business.infrastructure.utils;

import java.util.Date;

import kd.hr.hbp.common.util.HRDateTimeUtils;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * True when both dates fall on the same calendar day.
     */
    public static boolean dayEquals(Date one, Date other) {
        return HRDateTimeUtils.dateFormatDate(one).equals(HRDateTimeUtils.dateFormatDate(other));
    }
}
