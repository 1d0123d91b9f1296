/*
 * Static queries over versioned administrative organizations, where each business object (boid)
 * has dated versions bounded by bsed and bsled. Most date lookups go through queryValid, which
 * reads id, boid and dates, keeps versions valid on the day, and then reads the requested fields
 * for those ids. Structure queries delegate to OrgStructTree. Paged queries load every row and
 * slice it with page.
 */
package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * 行政组织查询
 */
public class AdminOrgQueryServiceHelper {

    /**
     * 行政组织的默认查询字段
     */
    static final String ORG_FIELDS = "id, boid, number, name, parentorg.id, bsed, bsled, enable, datastatus";

    /**
     * 按boid批量查询行政组织在各日期有效的版本
     *
     * @param orgIdToDateMap key为boid，value为日期
     * @param selectFields 查询字段，另含版本id；为空时取整行
     * @return key为boid，value的key为日期（yyyy-MM-dd），当日无有效版本的日期不返回
     */
    public static Map<Long, Map<String, DynamicObject>> batchQueryAdminOrgInfo(Map<Long, Set<Date>> orgIdToDateMap,
        String selectFields) {
        Map<Long, Map<String, DynamicObject>> result = new LinkedHashMap<>(orgIdToDateMap.size());
        // Runs queryValid once per boid and date, so cost grows with the total number of dates,
        // not the number of organizations.
        orgIdToDateMap.forEach((boid, dates) -> {
            Map<String, DynamicObject> dateToOrgMap = new LinkedHashMap<>(dates.size());
            for (Date date : dates) {
                // The filter names one boid, so the map holds at most that boid's entry.
                DynamicObject org = queryValid(new QFilter("boid", "=", boid), date, selectFields).get(boid);
                if (org != null) {
                    // Two dates on the same day share a formatted key and the later one
                    // overwrites.
                    dateToOrgMap.put(HRDateTimeUtils.formatDate(date), org);
                }
            }
            // A boid with no valid version on any date still appears, with an empty map.
            result.put(boid, dateToOrgMap);
        });
        return result;
    }

    /**
     * 按boid批量查询行政组织在某日有效的版本
     *
     * @return key为boid，当日无有效版本的组织不返回
     */
    public static Map<Long, DynamicObject> batchQueryAdminOrgInfo(List<Long> orgBoIds, Date date, String selectFields) {
        return queryValid(new QFilter("boid", "in", orgBoIds), date, selectFields);
    }

    /**
     * 按编码批量查询行政组织在某日有效的版本
     *
     * @return key为编码，当日无有效版本的编码不返回
     */
    public static Map<String, DynamicObject> getAdminOrgInfoByNumber(List<String> orgNumbers, Date date,
        String selectFields) {
        // Two queryValid passes over the same filter: the first reads each boid's number so the
        // key exists even when selectFields lacks number, the second reads the requested fields.
        Map<Long, DynamicObject> orgMap = queryValid(new QFilter("number", "in", orgNumbers), date, "number");
        Map<Long, DynamicObject> selectedMap = queryValid(new QFilter("number", "in", orgNumbers), date, selectFields);
        // When two boids share a number the first is kept, and the map follows number order from
        // queryValid.
        return orgMap.entrySet().stream().collect(Collectors.toMap(entry -> entry.getValue().getString("number"),
            entry -> selectedMap.get(entry.getKey()), (oldValue, newValue) -> oldValue, LinkedHashMap::new));
    }

    /**
     * 分页查询全部行政组织的当前版本，按id排序
     *
     * @param start 起始行，负数按0
     * @param limit 条数，小于1时取起始行之后的全部
     * @return total为总数，data为本页的行政组织
     */
    public static Map<String, Object> queryAllAdminOrgInfo(int start, int limit) {
        DynamicObject[] orgs = OrgRepository.getInstance().queryByFilter(ORG_FIELDS,
            new QFilter("iscurrentversion", "=", "1"), "id");
        return page(orgs, start, limit);
    }

    /**
     * 分页
     *
     * @param rows 全部数据
     * @param start 起始行，负数按0
     * @param limit 条数，小于1时取起始行之后的全部
     * @return total为总数，data为本页的数据
     */
    static Map<String, Object> page(DynamicObject[] rows, int start, int limit) {
        // from is clamped into 0..length and to is computed in long so start plus limit cannot
        // overflow. E.g. length 10, start 8, limit 5 gives rows 8 and 9, while start 20 gives an
        // empty page with total 10.
        int from = Math.min(Math.max(start, 0), rows.length);
        int to = limit < 1 ? rows.length : (int) Math.min((long) from + limit, rows.length);
        Map<String, Object> result = new HashMap<>(2);
        result.put("total", rows.length);
        // When from equals to, copyOfRange returns an empty array.
        result.put("data", Arrays.copyOfRange(rows, from, to));
        return result;
    }

    /**
     * 查询行政组织的全部版本，按boid、生效日期排序
     */
    public static DynamicObject[] batchQueryAdminOrgHis(List<Long> orgBoIds) {
        return OrgRepository.getInstance().queryByFilter(ORG_FIELDS + ", iscurrentversion",
            new QFilter("boid", "in", orgBoIds), "boid, bsed");
    }

    /**
     * 查询行政组织在期间内有效的版本
     *
     * @return key为boid，value为与期间有交集的版本，按生效日期排序，含id、boid、number、name、parentorg（上级boid）、bsed、bsled
     */
    public static Map<Long, List<Map<String, Object>>> batchQueryOrgInfo(Date startDate, Date endDate,
        List<Long> boIdList) {
        Map<Long, List<Map<String, Object>>> result = new LinkedHashMap<>();
        // Only start is truncated to a day; endDate is compared as given.
        Date start = HRDateTimeUtils.truncateDate(startDate);
        for (DynamicObject org : batchQueryAdminOrgHis(boIdList)) {
            Date bsled = org.getDate("bsled");
            // Keeps versions overlapping the period, those begun on or before end and not ended
            // before start, with open-ended versions running forever. E.g. period S to E keeps a
            // version from S-5 to S and drops one ending S-1.
            if (!org.getDate("bsed").after(endDate) && (bsled == null || !bsled.before(start))) {
                // Rows arrive sorted by boid and bsed, so each list is in start-date order.
                result.computeIfAbsent(org.getLong("boid"), key -> new ArrayList<>())
                    .add(DynamicObjectUtil.toMap(org, "id", "boid", "number", "name", "parentorg", "bsed", "bsled"));
            }
        }
        return result;
    }

    /**
     * 查询行政组织架构中某时点（为空时取今天）的下级组织
     *
     * @return 见 {@link #querySubOrg(OrgStructTree, List, Integer)}
     */
    public static List<Map<String, Object>> batchQuerySubOrg(List<Long> orgIds, Date date, Integer level) {
        return querySubOrg(new OrgStructTree(OrgStructTree.ADMIN_STRUCT_PROJECT, date), orgIds, level);
    }

    /**
     * 查询结构中的下级组织
     *
     * @param tree 结构
     * @param orgIds 组织boid
     * @param level 向下的层数，为空时取全部下级
     * @return 每个下级组织一行，先序：queryorg（所查组织）、id、number、name、parentorg、level（相对所查组织的层数，直接下级为1）
     */
    public static List<Map<String, Object>> querySubOrg(OrgStructTree tree, List<Long> orgIds, Integer level) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Long orgId : orgIds) {
            for (Long subOrgId : tree.getSubOrgs(orgId, level)) {
                Map<String, Object> subOrg = new LinkedHashMap<>();
                subOrg.put("queryorg", orgId);
                subOrg.putAll(tree.getOrgInfo(subOrgId));
                // Set after putAll, so the tree's parent replaces any parentorg key that
                // getOrgInfo supplied.
                subOrg.put("parentorg", tree.getParent(subOrgId));
                // Depth difference, e.g. a queried organization at depth 2 and a suborganization
                // at depth 4 give level 2.
                subOrg.put("level", tree.getLevel(subOrgId) - tree.getLevel(orgId));
                result.add(subOrg);
            }
        }
        return result;
    }

    /**
     * 查询行政组织在行政组织架构中的上级、层级，及长编码、长名称
     *
     * @return 见 {@link OrgStructTree#getStructInfo(List, boolean)}
     */
    public static Map<String, Map<String, Object>> batchQueryAdminOrgStruct(List<Long> orgIds, Date date,
        boolean needLongInfo) {
        return new OrgStructTree(OrgStructTree.ADMIN_STRUCT_PROJECT, date).getStructInfo(orgIds, needLongInfo);
    }

    /**
     * 查询行政组织在某日有效的版本
     *
     * @param filter 条件
     * @param date 日期，为空时取今天
     * @param selectFields 查询字段，另含版本id；为空时取整行
     * @return key为boid
     */
    static Map<Long, DynamicObject> queryValid(QFilter filter, Date date, String selectFields) {
        Date day = OrgDateTimeUtil.dayOrToday(date);
        Map<Long, Long> idToBoIdMap = new HashMap<>();
        // The first pass reads only keys and dates, enough to pick the versions valid on the day.
        for (DynamicObject org : OrgRepository.getInstance().queryByFilter("id, boid, bsed, bsled", filter, null)) {
            if (OrgDateTimeUtil.isValid(org, day)) {
                idToBoIdMap.put(org.getLong("id"), org.getLong("boid"));
            }
        }
        // A blank field list becomes an empty string, documented as the whole row. Otherwise id is
        // prepended so the second pass can map rows back to boids.
        String fields = selectFields == null || selectFields.trim().isEmpty() ? "" : "id, " + selectFields;
        Collection<DynamicObject> orgs = Arrays.asList(OrgRepository.getInstance().queryByFilter(fields,
            new QFilter("id", "in", idToBoIdMap.keySet()), "number"));
        // If two valid versions share a boid, the one with the lower number is kept.
        return orgs.stream().collect(Collectors.toMap(org -> idToBoIdMap.get(org.getLong("id")), org -> org,
            (oldValue, newValue) -> oldValue, LinkedHashMap::new));
    }
}
