/*
 * Loads every haos_staffactivity row, with its id, number and name, into a map keyed by activity
 * number. The LinkedHashMap keeps the query order, and when two rows share a number the first one
 * wins.
 */
package kd.hr.haos.business.domain.staff.service.impl;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 编制活动帮助类
 */
public class StaffActivityHelper {

    /**
     * @return key为编制活动编码，value为编制活动（id、number、name）
     */
    public static Map<String, DynamicObject> getStaffActivityMap() {
        return Arrays.stream(new HRBaseServiceHelper("haos_staffactivity").query("id, number, name", new QFilter[0]))
            .collect(Collectors.toMap(activity -> activity.getString("number"), activity -> activity,
                (oldValue, newValue) -> oldValue, LinkedHashMap::new));
    }
}
