/*
 * Reads haos_staffparam rows for a set of business units with one load per call, and maps each
 * unit to one value taken from its row. The four public methods differ only in the value they
 * extract. Units without a parameter row get no key at all, so callers must handle missing keys as
 * well as empty values.
 */
package kd.hr.haos.business.domain.staff.service.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 编制参数服务：按业务单元读取编制参数（haos_staffparam），没有参数的业务单元不返回
 */
public class StaffCommonService {

    /**
     * @return key为业务单元ID，value为入职是否生效占编
     */
    public static Map<Long, Boolean> getStaffEffectOccupationParameter(Set<Long> orgIds) {
        // The value is whatever getBoolean returns for the effectoccupation field of the unit's
        // row.
        return queryParameter(orgIds, param -> param.getBoolean("effectoccupation"));
    }

    /**
     * @return key为业务单元ID，value为占编的活动：id、number，未设置时为空Map
     */
    public static Map<Long, Map<String, Object>> getStaffOccupationActivityParameter(Set<Long> orgIds) {
        return queryParameter(orgIds, param -> getActivity(param, "occupationactivity"));
    }

    /**
     * @return key为业务单元ID，value为离职是否生效释放编制
     */
    public static Map<Long, Boolean> getStaffEffectReleaseParameter(Set<Long> orgIds) {
        return queryParameter(orgIds, param -> param.getBoolean("effectrelease"));
    }

    /**
     * @return key为业务单元ID，value为释放编制的活动：id、number，未设置时为空Map
     */
    public static Map<Long, Map<String, Object>> getStaffReleaseActivityParameter(Set<Long> orgIds) {
        return queryParameter(orgIds, param -> getActivity(param, "releaseactivity"));
    }

    /**
     * If two parameter rows share a unit, the later one overwrites the earlier one in the map. The
     * map's initial capacity is the number of requested units.
     */
    private static <T> Map<Long, T> queryParameter(Set<Long> orgIds, Function<DynamicObject, T> value) {
        Map<Long, T> result = new HashMap<>(orgIds.size());
        for (DynamicObject param : new HRBaseServiceHelper("haos_staffparam").loadDynamicObjectArray(
            new QFilter[] {new QFilter("org.id", "in", orgIds)})) {
            result.put(param.getLong("org.id"), value.apply(param));
        }
        return result;
    }

    /**
     * When the activity is unset, this returns an empty map rather than null. A unit without a
     * parameter row is still absent from the result.
     */
    private static Map<String, Object> getActivity(DynamicObject param, String field) {
        Map<String, Object> activity = new HashMap<>(2);
        if (param.getDynamicObject(field) != null) {
            activity.put("id", param.getLong(field + ".id"));
            activity.put("number", param.getString(field + ".number"));
        }
        return activity;
    }
}
