package kd.hr.haos.business.application.service.impl;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.haos.business.application.service.IStructProjectApplication;
import kd.hr.haos.common.model.struct.StructProjectConfigDto;
import kd.hr.haos.common.model.struct.StructProjectConfigQueryParam;
import kd.hr.haos.common.model.struct.StructProjectDto;

/**
 * 结构方案应用服务实现
 */
public class StructProjectApplicationImpl implements IStructProjectApplication {

    @Override
    public List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, Object>> queryStructProConfig(String entityType, String propKey, Long otClassify,
        String baseDataType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, Object>> queryBatchStructProConfig(StructProjectConfigQueryParam[] queryParams,
        boolean onlyConfig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, Object>> batchQueryStructProConfig(Map<String, Map<String, Object>> structConfigParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryStructInfoByProId(List<Long> orgIds, Date queryDate,
        Long structProjectId, boolean needStructLongNameAndNumber) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryStructInfoByProIdAndLevel(List<Long> orgIds, Date queryDate,
        Long structProjectId, Integer level) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryStructProjectById(List<Long> structProjectIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> queryRootByStructId(Long structProjectId, Date queryDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OperationResult addBatchStructProject(Collection<StructProjectDto> structProjects) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OperationResult addBatchStructProjectConfig(Collection<StructProjectConfigDto> structProjectConfigs) {
        throw new UnsupportedOperationException();
    }
}
