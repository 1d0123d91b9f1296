package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 行政组织信息仓储
 */
public class AdOrgRepository {

    private static final AdOrgRepository INSTANCE = new AdOrgRepository();

    public static AdOrgRepository getInstance() {
        return INSTANCE;
    }

    public DynamicObject[] queryOrgInfoById(String selectFields, List<Long> ids) {
        throw new UnsupportedOperationException();
    }
}
