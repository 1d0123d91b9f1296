/*
 * Serves structure-project configurations, project lookups and structure positions. Every
 * configuration read funnels into queryConfig, which filters enabled configurations and, unless
 * onlyConfig is set, joins project number and name from a second query through
 * queryStructProjectById. Structure reads build an OrgStructTree per call for the project and date
 * and read paths and organization info from it. The add methods fill empty rows from DTOs and
 * store them through the shared save helper.
 */
package kd.hr.haos.business.application.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.application.service.IStructProjectApplication;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgStructTree;
import kd.hr.haos.common.model.struct.StructProjectConfigDto;
import kd.hr.haos.common.model.struct.StructProjectConfigQueryParam;
import kd.hr.haos.common.model.struct.StructProjectDto;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 结构方案应用服务实现
 */
public class StructProjectApplicationImpl implements IStructProjectApplication {

    /**
     * Structure-project entity; also serves the project join inside queryConfig.
     */
    private final HRBaseServiceHelper projectHelper = new HRBaseServiceHelper("haos_structproject");

    private final HRBaseServiceHelper configHelper = new HRBaseServiceHelper("haos_structprojectconfig");

    @Override
    public List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify) {
        // A null baseDataType drops that condition in queryConfig.
        return queryStructProConfig(entityType, propKey, otClassify, null);
    }

    @Override
    public List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify,
        String baseDataType) {
        // This form always joins the project number and name.
        return queryConfig(entityType, propKey, otClassify, baseDataType, false);
    }

    @Override
    public List<Map<String, Object>> queryBatchStructProConfig(StructProjectConfigQueryParam[] queryParams,
        boolean onlyConfig) {
        List<Map<String, Object>> result = new ArrayList<>();
        // One configuration query, plus one project query unless onlyConfig, per parameter;
        // results are concatenated in parameter order without deduplication.
        for (StructProjectConfigQueryParam param : queryParams) {
            result.addAll(queryConfig(param.getEntityType(), param.getPropKey(), param.getOtClassify(),
                param.getBaseDataType(), onlyConfig));
        }
        return result;
    }

    /**
     * @param structConfigParam key为单据标识，value的key为propkey、otclassify、basedatatype（可为空）
     */
    @Override
    public List<Map<String, Object>> batchQueryStructProConfig(Map<String, Map<String, Object>> structConfigParam) {
        List<Map<String, Object>> result = new ArrayList<>();
        // A missing propkey or otclassify is passed on as null; otclassify goes through uncast as
        // whatever object the map holds.
        structConfigParam.forEach((entityType, param) -> result.addAll(queryConfig(entityType,
            (String) param.get("propkey"), param.get("otclassify"), (String) param.get("basedatatype"), false)));
        return result;
    }

    /**
     * 可用的结构编辑配置
     *
     * @return 按id排序，含id、structproject（结构方案ID）、entitytype、propkey、otclassify（调整类型ID）、basedatatype，
     *         onlyConfig为false时另含structproject.number、structproject.name
     */
    private List<Map<String, Object>> queryConfig(String entityType, String propKey, Object otClassify,
        String baseDataType, boolean onlyConfig) {
        // Entity type, prop key and adjustment type are always compared, even when null; only the
        // base data type condition is optional.
        QFilter filter = new QFilter("entitytype", "=", entityType).and("propkey", "=", propKey)
            .and("otclassify.id", "=", otClassify).and("enable", "=", "1");
        // Null or empty baseDataType means any base data type matches.
        if (HRStringUtils.isNotEmpty(baseDataType)) {
            filter.and("basedatatype", "=", baseDataType);
        }
        DynamicObject[] configs = configHelper.query("id, structproject.id, entitytype, propkey, otclassify.id, "
            + "basedatatype", new QFilter[] {filter}, "id");
        // One project query covers all configurations; with onlyConfig the empty map makes every
        // lookup below miss, so the extra keys are left out.
        Map<String, Map<String, Object>> projectMap = onlyConfig ? Collections.emptyMap() : queryStructProjectById(
            Arrays.stream(configs).map(config -> config.getLong("structproject.id")).collect(Collectors.toList()));
        List<Map<String, Object>> result = new ArrayList<>(configs.length);
        for (DynamicObject config : configs) {
            Map<String, Object> map = DynamicObjectUtil.toMap(config, "id", "structproject", "entitytype", "propkey",
                "otclassify", "basedatatype");
            // The project map is keyed by id text, hence String.valueOf; a configuration whose
            // project is not found gets no number or name.
            Map<String, Object> project = projectMap.get(String.valueOf(config.getLong("structproject.id")));
            if (project != null) {
                map.put("structproject.number", project.get("number"));
                map.put("structproject.name", project.get("name"));
            }
            result.add(map);
        }
        return result;
    }

    /**
     * @return 见 {@link OrgStructTree#getStructInfo(List, boolean)}
     */
    @Override
    public Map<String, Map<String, Object>> queryStructInfoByProId(List<Long> orgIds, Date queryDate,
        Long structProjectId, boolean needStructLongNameAndNumber) {
        return new OrgStructTree(structProjectId, queryDate).getStructInfo(orgIds, needStructLongNameAndNumber);
    }

    /**
     * 组织在结构中该层级的上级或其本身
     *
     * @return key为组织ID字符串，value含id、number、name、level；level为空或深于组织所在层级时不返回
     */
    @Override
    public Map<String, Map<String, Object>> queryStructInfoByProIdAndLevel(List<Long> orgIds, Date queryDate,
        Long structProjectId, Integer level) {
        // Built per call for the project and date; the project id and date are not checked here.
        OrgStructTree tree = new OrgStructTree(structProjectId, queryDate);
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Long orgId : orgIds) {
            List<Long> path = tree.getPath(orgId);
            // contains excludes organizations absent from the structure at the date, and level
            // must lie within the path, e.g. path [A, B, C] accepts levels 1 to 3.
            if (tree.contains(orgId) && level != null && level >= 1 && level <= path.size()) {
                // level - 1 turns the one-based level into a path index, so level 2 on [A, B, C]
                // returns B.
                Map<String, Object> levelOrg = tree.getOrgInfo(path.get(level - 1));
                levelOrg.put("level", level);
                result.put(String.valueOf(orgId), levelOrg);
            }
        }
        return result;
    }

    /**
     * @return key为结构方案ID字符串，value含id、number、name、enable
     */
    @Override
    public Map<String, Map<String, Object>> queryStructProjectById(List<Long> structProjectIds) {
        // LinkedHashMap keeps the query's row order; ids that are not found are simply absent.
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (DynamicObject project : projectHelper.query("id, number, name, enable",
            new QFilter[] {new QFilter("id", "in", structProjectIds)})) {
            // The key is the id as text, matching the String.valueOf lookup in queryConfig.
            result.put(project.getString("id"), DynamicObjectUtil.toMap(project, "id", "number", "name", "enable"));
        }
        return result;
    }

    /**
     * @return 结构顶端的组织：id、number、name，按编码取第一个；没有时为空Map
     */
    @Override
    public Map<String, Object> queryRootByStructId(Long structProjectId, Date queryDate) {
        OrgStructTree tree = new OrgStructTree(structProjectId, queryDate);
        List<Long> roots = tree.getRoots();
        // An empty structure yields a new, modifiable empty map instead of null.
        if (roots.isEmpty()) {
            return new LinkedHashMap<>();
        }
        return tree.getOrgInfo(roots.get(0));
    }

    @Override
    public OperationResult addBatchStructProject(Collection<StructProjectDto> structProjects) {
        // Rows are built in the collection's iteration order and saved in one call.
        List<DynamicObject> rows = new ArrayList<>(structProjects.size());
        for (StructProjectDto dto : structProjects) {
            DynamicObject row = projectHelper.generateEmptyDynamicObject();
            row.set("number", dto.getNumber());
            row.set("name", dto.getName());
            // Only number, name and enable are copied; other fields keep the empty object's
            // defaults.
            row.set("enable", dto.getEnable());
            rows.add(row);
        }
        return save(projectHelper, rows);
    }

    @Override
    public OperationResult addBatchStructProjectConfig(Collection<StructProjectConfigDto> structProjectConfigs) {
        List<DynamicObject> rows = new ArrayList<>(structProjectConfigs.size());
        for (StructProjectConfigDto dto : structProjectConfigs) {
            DynamicObject row = configHelper.generateEmptyDynamicObject();
            // Project and adjustment type are stored as references built from their ids.
            row.set("structproject", DynamicObjectUtil.reference(dto.getStructProjectId()));
            row.set("entitytype", dto.getEntityType());
            row.set("propkey", dto.getPropKey());
            row.set("otclassify", DynamicObjectUtil.reference(dto.getOtClassify()));
            row.set("basedatatype", dto.getBaseDataType());
            row.set("enable", dto.getEnable());
            rows.add(row);
        }
        return save(configHelper, rows);
    }

    /**
     * @return 成功，successPkIds为新增数据的id
     */
    private static OperationResult save(HRBaseServiceHelper helper, List<DynamicObject> rows) {
        // The result is marked successful whenever helper.save returns.
        OperationResult result = new OperationResult();
        // The array returned by save is copied into a new ArrayList, so the result holds a
        // modifiable list of ids.
        result.setSuccessPkIds(new ArrayList<>(Arrays.asList(helper.save(rows.toArray(new DynamicObject[0])))));
        result.setSuccess(true);
        return result;
    }
}
