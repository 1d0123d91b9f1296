package kd.hr.haos.business.application.service.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.haos.business.application.service.IAdminOrgApplication;

/**
 * 行政组织应用服务实现
 */
public class AdminOrgNewApplicationImpl implements IAdminOrgApplication {

    @Override
    public List<Long> queryAdminBoIdByIds(List<Long> idList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryAssignLevelOrgInfoByIdAndStrProId(List<Long> orgBoIds,
        List<String> orgNumbers, Integer level, Date date, Long structProjectId) {
        throw new UnsupportedOperationException();
    }
}
