/*
 * Builds an in-memory snapshot of the organization hierarchy on one day and answers questions
 * about it: parent, roots, root-to-org path, level, descendants, and joined names and numbers. The
 * constructor loads every admin org version whose bsed is on or before the day and keeps those
 * valid that day in orgMap, keyed by boid. It then takes parent links from those versions, or for
 * another structure project from haos_adminorgstruct rows, stores them in number order in
 * parentMap, and derives childrenMap from them. After construction the query methods only read
 * these three maps, so the tree does not reflect later data changes.
 */
package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 结构方案在某一时点的组织树。结构方案1010为行政组织架构，取当时有效的行政组织版本的上级组织；其他结构方案取
 * haos_adminorgstruct中当时有效的结构。组织均以boid标识，同级按编码排序。
 */
public class OrgStructTree {

    /**
     * 行政组织结构方案
     */
    public static final long ADMIN_STRUCT_PROJECT = 1010L;

    private static final String SEPARATOR = "_";

    /**
     * Holds every org valid on the day, even one with no struct row under a non-admin project, so
     * getOrg can return an org that contains rejects.
     */
    private final Map<Long, DynamicObject> orgMap = new HashMap<>();

    /**
     * The key set defines membership in the tree, and a null value marks a parentless org.
     * Insertion order is number order after the sort, which makes getRoots and the childrenMap
     * lists come out sorted by number.
     */
    private final Map<Long, Long> parentMap = new LinkedHashMap<>();

    /**
     * Only has entries for parents that are themselves keys of parentMap, so getSubOrgs never
     * descends into orgs outside the tree.
     */
    private final Map<Long, List<Long>> childrenMap = new HashMap<>();

    /**
     * @param structProjectId 结构方案ID，为空时取1010
     * @param date 时点，为空时取今天
     */
    public OrgStructTree(Long structProjectId, Date date) {
        Date day = OrgDateTimeUtil.dayOrToday(date);
        // The query narrows only by start date; isValid then drops versions whose validity has
        // already ended on the day.
        for (DynamicObject org : OrgRepository.getInstance().queryByFilter(AdminOrgQueryServiceHelper.ORG_FIELDS,
            new QFilter("bsed", "<=", day), "number")) {
            if (OrgDateTimeUtil.isValid(org, day)) {
                orgMap.put(org.getLong("boid"), org);
            }
        }
        // For the admin structure, each org version is its own struct row, and its parentorg.id
        // supplies the hierarchy.
        List<DynamicObject> structs = new ArrayList<>(orgMap.values());
        String orgField = "boid";
        // The Long is compared with the long constant by value after unboxing; a null project
        // takes the admin branch before the comparison runs.
        if (structProjectId != null && structProjectId != ADMIN_STRUCT_PROJECT) {
            HRBaseServiceHelper structHelper = new HRBaseServiceHelper("haos_adminorgstruct");
            structs = new ArrayList<>();
            for (DynamicObject struct : structHelper.query("adminorg.id, parentorg.id, bsed, bsled",
                new QFilter[] {new QFilter("structproject.id", "=", structProjectId)})) {
                // Rows for orgs not valid on the day are dropped, so the sort below always finds
                // the org in orgMap.
                if (OrgDateTimeUtil.isValid(struct, day) && orgMap.containsKey(struct.getLong("adminorg.id"))) {
                    structs.add(struct);
                }
            }
            // Struct rows name the org through adminorg.id, and that value is looked up in orgMap,
            // which is keyed by boid.
            orgField = "adminorg.id";
        }
        String finalOrgField = orgField;
        // orgMap is a HashMap, so the number order of the query is lost, and this sort restores it
        // before parentMap is filled.
        structs.sort(Comparator.comparing(struct -> orgMap.get(struct.getLong(finalOrgField)).getString("number")));
        for (DynamicObject struct : structs) {
            long parentId = struct.getLong("parentorg.id");
            // A parentorg.id of 0 means no parent. A second row for the same org replaces its
            // parent but keeps the org's first position.
            parentMap.put(struct.getLong(orgField), parentId == 0L ? null : parentId);
        }
        // An org whose parent is null or not in the tree is attached to no parent here, so it
        // behaves as a root.
        parentMap.forEach((orgId, parentId) -> {
            if (parentMap.containsKey(parentId)) {
                childrenMap.computeIfAbsent(parentId, key -> new ArrayList<>()).add(orgId);
            }
        });
    }

    public boolean contains(Long orgId) {
        return parentMap.containsKey(orgId);
    }

    /**
     * @return 组织当时有效的版本（id、boid、number、name、parentorg.id、bsed、bsled、enable、datastatus）
     */
    public DynamicObject getOrg(Long orgId) {
        return orgMap.get(orgId);
    }

    /**
     * @return 组织的id（boid）、number、name
     */
    public Map<String, Object> getOrgInfo(Long orgId) {
        Map<String, Object> orgInfo = new LinkedHashMap<>();
        orgInfo.put("id", orgId);
        orgInfo.putAll(DynamicObjectUtil.toMap(orgMap.get(orgId), "number", "name"));
        return orgInfo;
    }

    /**
     * @return 结构中的上级组织，根组织或不在结构中时为空
     */
    public Long getParent(Long orgId) {
        Long parentId = parentMap.get(orgId);
        // A parent that is outside the tree counts as no parent. For example, if A's parent P is
        // not valid on the day, getParent(A) is null and A is returned by getRoots.
        return parentMap.containsKey(parentId) ? parentId : null;
    }

    /**
     * @return 根组织，按编码排序
     */
    public List<Long> getRoots() {
        return parentMap.keySet().stream().filter(orgId -> getParent(orgId) == null).collect(Collectors.toList());
    }

    /**
     * @return 从根组织到该组织的路径，含该组织
     */
    public List<Long> getPath(Long orgId) {
        List<Long> path = new ArrayList<>();
        // Walks upward from the org, and the contains check stops the walk if the parent links
        // loop back. Example: G under C under root R collects G, C, R, which is reversed to R, C,
        // G, giving level 3. An id not in the tree yields just itself.
        for (Long id = orgId; id != null && !path.contains(id); id = getParent(id)) {
            path.add(id);
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * @return 层级，根组织为1
     */
    public int getLevel(Long orgId) {
        return getPath(orgId).size();
    }

    /**
     * 下级组织，先序遍历，不含该组织
     *
     * @param orgId 组织
     * @param depth 向下的层数，为空时取全部下级
     * @return 下级组织
     */
    public List<Long> getSubOrgs(Long orgId, Integer depth) {
        List<Long> subOrgs = new ArrayList<>();
        // Each recursion step lowers depth by one. Depth 1 returns direct children only, 0 or less
        // returns nothing, and null has no limit. Example: R with children A (which has A1) and B
        // gives A, A1, B with null depth, and A, B with depth 1.
        if (depth == null || depth > 0) {
            for (Long childId : childrenMap.getOrDefault(orgId, Collections.emptyList())) {
                subOrgs.add(childId);
                subOrgs.addAll(getSubOrgs(childId, depth == null ? null : depth - 1));
            }
        }
        return subOrgs;
    }

    /**
     * @return 长名称：从根组织到该组织的名称，以"_"连接
     */
    public String getLongName(Long orgId) {
        return join(orgId, "name");
    }

    /**
     * @return 长编码：从根组织到该组织的编码，以"_"连接
     */
    public String getLongNumber(Long orgId) {
        return join(orgId, "number");
    }

    private String join(Long orgId, String field) {
        // Each path element's segment is read from that org's version on the day.
        return getPath(orgId).stream().map(id -> orgMap.get(id).getString(field)).collect(Collectors.joining(SEPARATOR));
    }

    /**
     * 组织在结构中的信息，不在结构中的组织不返回
     *
     * @param orgIds 组织
     * @param needLongInfo 是否需要长名称和长编码
     * @return key为组织ID字符串，value含parentorg（上级组织ID，根组织为空）、level（根组织为1），需要时含longname、longnumber
     */
    public Map<String, Map<String, Object>> getStructInfo(List<Long> orgIds, boolean needLongInfo) {
        Map<String, Map<String, Object>> structInfo = new LinkedHashMap<>();
        for (Long orgId : orgIds) {
            if (!contains(orgId)) {
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("parentorg", getParent(orgId));
            info.put("level", getLevel(orgId));
            if (needLongInfo) {
                info.put("longname", getLongName(orgId));
                info.put("longnumber", getLongNumber(orgId));
            }
            // A repeated id in orgIds overwrites its own entry, which keeps the position it had
            // the first time.
            structInfo.put(String.valueOf(orgId), info);
        }
        return structInfo;
    }
}
