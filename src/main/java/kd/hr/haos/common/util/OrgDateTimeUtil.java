package kd.hr.haos.common.util;

import java.util.Calendar;
import java.util.Date;

import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * 组织日期工具
 */
public class OrgDateTimeUtil {

    /**
     * 获取日期所在年份的第一天
     *
     * @param date 日期
     * @return 当年1月1日零点
     */
    public static Date getFirstDateOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(HRDateTimeUtils.truncateDate(date));
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }
}
