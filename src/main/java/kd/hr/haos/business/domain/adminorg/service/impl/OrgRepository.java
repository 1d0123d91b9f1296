package kd.hr.haos.business.domain.adminorg.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 行政组织仓储
 */
public class OrgRepository {

    private static final OrgRepository INSTANCE = new OrgRepository();

    private final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("haos_adminorgdetail");

    public static OrgRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 按条件查询行政组织
     *
     * @param selectFields 查询字段
     * @param filter 条件，为null时查询全部
     * @param order 排序，如"number asc"，可为空
     * @return 行政组织
     */
    public DynamicObject[] queryByFilter(String selectFields, QFilter filter, String order) {
        return serviceHelper.query(selectFields, new QFilter[] {filter}, order);
    }

    /**
     * 按条件加载完整的行政组织
     *
     * @param filter 条件，为null时加载全部
     * @return 行政组织
     */
    public DynamicObject[] loadByQFilter(QFilter filter) {
        return serviceHelper.loadDynamicObjectArray(new QFilter[] {filter});
    }
}
