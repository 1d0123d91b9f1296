/*
 * Declares reads of structure project configurations by entity type, property key and
 * classification. It also declares structure information per organisation within a project,
 * project and root lookups, and batch creation of projects and their configurations.
 */
package kd.hr.haos.mservice.api;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.haos.common.model.struct.StructProjectConfigDto;
import kd.hr.haos.common.model.struct.StructProjectConfigQueryParam;
import kd.hr.haos.common.model.struct.StructProjectDto;

/**
 * 结构方案服务
 */
public interface IHAOSStructProjectService {

    List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify);

    /**
     * Each array element is one lookup key. onlyConfig selects how much of each match is returned.
     */
    List<Map<String, Object>> queryBatchStructProConfig(StructProjectConfigQueryParam[] queryParams,
        boolean onlyConfig);

    List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify,
        String baseDataType);

    List<Map<String, Object>> batchQueryStructProConfig(Map<String, Map<String, Object>> structConfigParam);

    Map<String, Map<String, Object>> queryStructInfoByProId(List<Long> orgIds, Date queryDate,
        Long structProjectId, boolean needStructLongNameAndNumber);

    Map<String, Map<String, Object>> queryStructInfoByProIdAndLevel(List<Long> orgIds, Date queryDate,
        Long structProjectId, Integer level);

    Map<String, Map<String, Object>> queryStructProjectById(List<Long> structProjectIds);

    Map<String, Object> queryRootByStructId(Long structProjectId, Date queryDate);

    /**
     * Creates the given projects together and reports the outcome in one OperationResult.
     */
    OperationResult addBatchStructProject(Collection<StructProjectDto> structProjects);

    /**
     * Creates configurations from StructProjectConfigDto, each tied to its project through
     * structProjectId.
     */
    OperationResult addBatchStructProjectConfig(Collection<StructProjectConfigDto> structProjectConfigs);
}
