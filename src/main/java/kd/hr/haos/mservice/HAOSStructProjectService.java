/*
 * Exposes the structure-scheme operations of the service interface by forwarding each call,
 * arguments unchanged, to one StructProjectApplicationImpl instance created with the service
 * object. No method adds checks, conversion or state of its own, so results and exceptions come
 * entirely from the application layer. The queries cover editing configurations by bill entity,
 * field and adjustment type, batch variants, structure information per organization at a point in
 * time, schemes by id and a scheme's root organization. The two add methods write schemes and
 * their configurations in bulk.
 */
package kd.hr.haos.mservice;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.haos.business.application.service.IStructProjectApplication;
import kd.hr.haos.business.application.service.impl.StructProjectApplicationImpl;
import kd.hr.haos.common.model.struct.StructProjectConfigDto;
import kd.hr.haos.common.model.struct.StructProjectConfigQueryParam;
import kd.hr.haos.common.model.struct.StructProjectDto;
import kd.hr.haos.mservice.api.IHAOSStructProjectService;

/**
 * @Description 结构方案服务
 */
public class HAOSStructProjectService implements IHAOSStructProjectService {

    // 结构方案应用服务
    private IStructProjectApplication structProjectApplication = new StructProjectApplicationImpl();

    /**
     * 通过结构单据标识、字段标识、调整类型查询可用的结构编辑配置
     *
     * @param entityType 结构单据标识
     * @param propKey 字段标识
     * @param otClassify 调整类型
     * @return 结构编辑配置
     */
    @Override
    @Deprecated
    public List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify) {
        // Marked deprecated; the four-argument overload below adds baseDataType and delegates the
        // same way.
        return structProjectApplication.queryStructProConfig(entityType, propKey, otClassify);
    }

    /**
     * 批量查询结构配置
     *
     * @param queryParams 查询参数
     * @param onlyConfig 是否仅返回配置
     * @return 结构编辑配置
     */
    @Override
    public List<Map<String, Object>> queryBatchStructProConfig(StructProjectConfigQueryParam[] queryParams,
        boolean onlyConfig) {
        // onlyConfig is passed through as given, and how it narrows the result is decided by the
        // application layer.
        return structProjectApplication.queryBatchStructProConfig(queryParams, onlyConfig);
    }

    /**
     * 通过结构单据标识、字段标识、调整类型、基础数据标识查询可用的结构编辑配置
     *
     * @param entityType 结构单据标识
     * @param propKey 字段标识
     * @param otClassify 调整类型
     * @param baseDataType 查询基础数据标识
     * @return 结构编辑配置
     */
    @Override
    public List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify,
        String baseDataType) {
        return structProjectApplication.queryStructProConfig(entityType, propKey, otClassify, baseDataType);
    }

    /**
     * 批量获取结构编辑配置
     *
     * @param structConfigParam 参数map key:单据标识,value:其内部map的key为标识，value为对应值
     * @return 结构编辑配置
     */
    @Override
    public List<Map<String, Object>> batchQueryStructProConfig(Map<String, Map<String, Object>> structConfigParam) {
        return structProjectApplication.batchQueryStructProConfig(structConfigParam);
    }

    /**
     * 根据传入的组织、查询时点、结构方案ID获取结构信息
     *
     * @param orgIds 组织ID集合
     * @param queryDate 查询时点
     * @param structProjectId 结构方案ID
     * @param needStructLongNameAndNumber 是否需要结构长名称和编码
     * @return Map<组织，结构>
     */
    @Override
    public Map<String, Map<String, Object>> queryStructInfoByProId(List<Long> orgIds, Date queryDate,
        Long structProjectId, boolean needStructLongNameAndNumber) {
        return structProjectApplication.queryStructInfoByProId(orgIds, queryDate, structProjectId,
            needStructLongNameAndNumber);
    }

    /**
     * Same lookup as queryStructInfoByProId but with a structure level in place of the long-name
     * flag; the nullable Integer is passed on without checks.
     */
    @Override
    public Map<String, Map<String, Object>> queryStructInfoByProIdAndLevel(List<Long> orgIds, Date queryDate,
        Long structProjectId, Integer level) {
        return structProjectApplication.queryStructInfoByProIdAndLevel(orgIds, queryDate, structProjectId, level);
    }

    /**
     * Result keys are strings as produced by the application layer; the id list is passed on
     * without null or duplicate checks.
     */
    @Override
    public Map<String, Map<String, Object>> queryStructProjectById(List<Long> structProjectIds) {
        return structProjectApplication.queryStructProjectById(structProjectIds);
    }

    /**
     * 根据传入的结构方案ID，查询时点获取对应的根组织信息
     * 
     * @param structProjectId 结构方案ID
     * @param queryDate 查询日期
     * @return 根组织信息
     */
    @Override
    public Map<String, Object> queryRootByStructId(Long structProjectId, Date queryDate) {
        return structProjectApplication.queryRootByStructId(structProjectId, queryDate);
    }

    /**
     * 批量新增结构方案
     * 
     * @param structProjects 结构方案
     * @return 操作结果
     */
    @Override
    public OperationResult addBatchStructProject(Collection<StructProjectDto> structProjects) {
        // The application layer's OperationResult is returned as is, so callers read success and
        // errors from it.
        return structProjectApplication.addBatchStructProject(structProjects);
    }

    /**
     * 批量新增结构方案配置
     * 
     * @param structProjectConfigs 结构方案配置
     * @return 操作结果
     */
    @Override
    public OperationResult addBatchStructProjectConfig(Collection<StructProjectConfigDto> structProjectConfigs) {
        return structProjectApplication.addBatchStructProjectConfig(structProjectConfigs);
    }
}
