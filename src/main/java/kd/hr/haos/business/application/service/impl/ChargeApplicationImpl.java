/*
 * Reads and writes rows of haos_chargeperson. Every read goes through queryCharge, which loads all
 * rows for the organizations, ordered by organization, main flag descending and start date, and
 * keeps those passing a predicate. The public reads differ only in that predicate or in which
 * organizations are asked. The parent fallback gathers every organization on each structure path
 * so one charge query suffices, then walks each path upward. The write closes, deletes and inserts
 * rows one parameter entry at a time.
 */
package kd.hr.haos.business.application.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.application.service.IChargeApplication;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgStructTree;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * 负责人应用服务实现。负责人数据以Map返回：id、name、number、postype.id、postype.number、postype（任职类型名称）、
 * ismain、adminorg、position、person、bsed、bsled
 */
public class ChargeApplicationImpl implements IChargeApplication {

    /**
     * Bound to the charge-person entity; shared by all reads and the write.
     */
    private final HRBaseServiceHelper chargeHelper = new HRBaseServiceHelper("haos_chargeperson");

    /**
     * @param queryDate 日期，为空时取今天
     * @return key为组织ID，value为当日有效的负责人；没有负责人的组织不返回
     */
    @Override
    public Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> orgIds, Date queryDate) {
        // Resolved once so the predicate compares every row against the same day.
        Date day = OrgDateTimeUtil.dayOrToday(queryDate);
        return queryCharge(orgIds, row -> OrgDateTimeUtil.isValid(row, day));
    }

    /**
     * @param queryDate 日期，为空时取今天
     * @return key为组织ID，value为在该日之前已结束的负责人；没有的组织不返回
     */
    @Override
    public Map<Long, List<Map<String, Object>>> queryPastChargeByOrgId(List<Long> orgIds, Date queryDate) {
        Date day = OrgDateTimeUtil.dayOrToday(queryDate);
        // Strictly before: a row ending on the query day is still in force that day and does not
        // count as past, and an open-ended row (null bsled) never qualifies.
        return queryCharge(orgIds, row -> row.getDate("bsled") != null && row.getDate("bsled").before(day));
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate) {
        // Uses the administrative structure project constant as the structure.
        return queryChargeWithParentByOrgId(orgIds, queryDate, OrgStructTree.ADMIN_STRUCT_PROJECT);
    }

    /**
     * @param structProjectId 结构方案，为空时取1010
     * @return key为组织ID，value为组织当日的负责人，没有时取结构中最近一个有负责人的上级的负责人；都没有的组织不返回
     */
    @Override
    public Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate,
        Long structProjectId) {
        // The tree is built once for the date and every getPath below reads from it.
        OrgStructTree tree = new OrgStructTree(structProjectId, queryDate);
        Set<Long> pathOrgIds = new LinkedHashSet<>();
        // The LinkedHashSet merges shared ancestors, so an ancestor common to several
        // organizations is queried only once.
        orgIds.forEach(orgId -> pathOrgIds.addAll(tree.getPath(orgId)));
        // One query covers the organizations and all their ancestors.
        Map<Long, List<Map<String, Object>>> chargeMap = queryChargePersonByOrgId(new ArrayList<>(pathOrgIds),
            queryDate);
        Map<Long, List<Map<String, Object>>> result = new LinkedHashMap<>();
        for (Long orgId : orgIds) {
            List<Long> path = tree.getPath(orgId);
            // Paths run from the top (index 0) down to the organization, as the level lookup in
            // StructProjectApplicationImpl reads path.get(level - 1). Scanning backward tries the
            // organization first, then its parent and upward, e.g. path [A, B, C] for C checks C,
            // then B, then A.
            for (int i = path.size() - 1; i >= 0; i--) {
                if (chargeMap.containsKey(path.get(i))) {
                    // The list object is taken from chargeMap, so organizations falling back to
                    // the same ancestor share one list instance.
                    result.put(orgId, chargeMap.get(path.get(i)));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @param queryParam 每项含orgId（组织ID）、date（日期，Date或yyyy-MM-dd，为空时取今天）
     * @return key为"组织ID_yyyy-MM-dd"，value为该组织当日有效的负责人，没有时为空列表
     */
    @Override
    public Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate(
        List<Map<String, Object>> queryParam) {
        // Repeated orgId and day pairs build the same key, so a later entry overwrites an earlier
        // one with an equal result.
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>(queryParam.size());
        for (Map<String, Object> param : queryParam) {
            // toLong accepts numbers or numeric text; a missing orgId stays null.
            Long orgId = toLong(param.get("orgId"));
            Date date = OrgDateTimeUtil.dayOrToday(toDate(param.get("date")));
            // One query per entry, so n entries cost n reads; the empty-list default keeps every
            // requested key present.
            result.put(orgId + "_" + HRDateTimeUtils.formatDate(date), queryChargePersonByOrgId(
                Collections.singletonList(orgId), date).getOrDefault(orgId, new ArrayList<>()));
        }
        return result;
    }

    /**
     * 按岗位设置组织的负责人：自生效日期起由该人员担任，此前担任该岗位负责人的记录在前一天结束，生效日期当天及之后开始的记录删除
     *
     * @param positionParam 每项含adminorg（组织ID）、position（岗位ID）、person（人员ID）、name、number、postype.id、
     *        postype.number、postype（任职类型名称）、ismain（"1"/"0"）、bsed（生效日期，Date或yyyy-MM-dd，为空时取今天）
     */
    @Override
    public void setChargePersonByPosition(List<Map<String, Object>> positionParam) {
        // Each entry is saved on its own, so a later entry for the same organization and position
        // loads the rows an earlier one wrote.
        for (Map<String, Object> param : positionParam) {
            Long orgId = toLong(param.get("adminorg"));
            Long positionId = toLong(param.get("position"));
            Date start = OrgDateTimeUtil.dayOrToday(toDate(param.get("bsed")));
            // Matches every row of this organization and position regardless of person or dates.
            QFilter filter = new QFilter("adminorg.id", "=", orgId).and("position.id", "=", positionId);
            List<DynamicObject> ended = new ArrayList<>();
            for (DynamicObject row : chargeHelper.loadDynamicObjectArray(new QFilter[] {filter})) {
                // Rows starting on or after the new start are replaced and deleted one at a time;
                // with start S, a row beginning S is deleted while one beginning S-1 is not.
                if (!row.getDate("bsed").before(start)) {
                    chargeHelper.deleteByFilter(new QFilter[] {new QFilter("id", "=", row.getLong("id"))});
                } else if (OrgDateTimeUtil.isValid(row, start)) {
                    row.set("bsled", HRDateTimeUtils.addDays(-1, start));
                    ended.add(row);
                }
            }
            DynamicObject charge = chargeHelper.generateEmptyDynamicObject();
            charge.set("adminorg", DynamicObjectUtil.reference(orgId));
            charge.set("position", DynamicObjectUtil.reference(positionId));
            charge.set("person", DynamicObjectUtil.reference(toLong(param.get("person"))));
            charge.set("name", param.get("name"));
            charge.set("number", param.get("number"));
            // postype can be null here; then number and name are not set and the row stores a null
            // type.
            DynamicObject postype = DynamicObjectUtil.reference(toLong(param.get("postype.id")));
            if (postype != null) {
                postype.set("number", param.get("postype.number"));
                postype.set("name", param.get("postype"));
            }
            charge.set("postype", postype);
            charge.set("ismain", param.get("ismain"));
            charge.set("bsed", start);
            ended.add(charge);
            // Closed rows and the new row go to the store in one save call.
            chargeHelper.save(ended.toArray(new DynamicObject[0]));
        }
    }

    /**
     * Loads every row of the organizations and filters by date in memory; the sort puts each
     * organization's main assignments first ("1" before "0"), then orders by start date.
     */
    private Map<Long, List<Map<String, Object>>> queryCharge(List<Long> orgIds, Predicate<DynamicObject> which) {
        Map<Long, List<Map<String, Object>>> result = new HashMap<>();
        for (DynamicObject row : chargeHelper.query("id, adminorg.id, position.id, person.id, name, number, "
            + "postype.id, postype.number, postype.name, ismain, bsed, bsled", new QFilter[] {
                new QFilter("adminorg.id", "in", orgIds)}, "adminorg.id, ismain desc, bsed")) {
            if (which.test(row)) {
                Map<String, Object> charge = DynamicObjectUtil.toMap(row, "id", "name", "number", "postype.id",
                    "postype.number", "postype.name", "ismain", "adminorg", "position", "person", "bsed", "bsled");
                // Renames postype.name to postype so callers read the type name under the same key
                // that setChargePersonByPosition takes as input.
                charge.put("postype", charge.remove("postype.name"));
                // The outer map is a HashMap, so organization order in the result is not defined,
                // unlike the order inside each list.
                result.computeIfAbsent(row.getLong("adminorg.id"), key -> new ArrayList<>()).add(charge);
            }
        }
        return result;
    }

    private static Long toLong(Object value) {
        // Going through String lets Long, Integer or numeric text all convert; non-numeric text
        // throws NumberFormatException.
        return value == null ? null : Long.valueOf(String.valueOf(value));
    }

    private static Date toDate(Object value) {
        // Date values pass through unchanged; any other value is turned into text and parsed.
        return value == null || value instanceof Date ? (Date) value : HRDateTimeUtils.parseDate(String.valueOf(value));
    }
}
