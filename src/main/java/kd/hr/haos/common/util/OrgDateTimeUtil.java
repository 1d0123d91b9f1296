package kd.hr.haos.common.util;

import java.util.Calendar;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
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

    /**
     * 数据在某日是否有效：bsed <= date <= bsled，bsled为空表示一直有效
     *
     * @param row 含bsed、bsled的数据
     * @param date 日期，按天比较
     * @return 是否有效
     */
    public static boolean isValid(DynamicObject row, Date date) {
        Date day = HRDateTimeUtils.truncateDate(date);
        Date bsled = row.getDate("bsled");
        return !row.getDate("bsed").after(day) && (bsled == null || !bsled.before(day));
    }

    /**
     * 查询日期，为空时取今天
     *
     * @param date 日期
     * @return 日期零点
     */
    public static Date dayOrToday(Date date) {
        return date == null ? HRDateTimeUtils.getNowDate() : HRDateTimeUtils.truncateDate(date);
    }
}
