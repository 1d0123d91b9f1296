/*
 * Singleton for reading haos_odcconfigparam. It looks up a single parameter row by exact name
 * through one helper that every call reuses.
 */
package kd.hr.haos.business.domain.common.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 组织参数设置仓储
 */
public class OdcConfigParamRepository {

    private static final OdcConfigParamRepository INSTANCE = new OdcConfigParamRepository();

    private final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("haos_odcconfigparam");

    public static OdcConfigParamRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 按参数名称查询参数设置
     *
     * @param name 参数名称
     * @return 参数设置（id、name、value），不存在时为null
     */
    public DynamicObject queryParamValueOfOdcConfigParam(String name) {
        return serviceHelper.queryOne("id, name, value", new QFilter[] {new QFilter("name", "=", name)});
    }
}
