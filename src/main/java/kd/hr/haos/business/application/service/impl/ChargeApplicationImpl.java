package kd.hr.haos.business.application.service.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.haos.business.application.service.IChargeApplication;

/**
 * 负责人应用服务实现
 */
public class ChargeApplicationImpl implements IChargeApplication {

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> orgIds, Date queryDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryPastChargeByOrgId(List<Long> orgIds, Date queryDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate,
        Long structProjectId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate(
        List<Map<String, Object>> queryParam) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setChargePersonByPosition(List<Map<String, Object>> positionParam) {
        throw new UnsupportedOperationException();
    }
}
