/*
 * A stateless singleton that looks up administrative organization versions by id, delegating to
 * OrgRepository with no sort order.
 */
package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * 行政组织信息仓储
 */
public class AdOrgRepository {

    /**
     * Created eagerly; the class holds no state, so everyone shares this one instance.
     */
    private static final AdOrgRepository INSTANCE = new AdOrgRepository();

    public static AdOrgRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 按行政组织版本id查询
     *
     * @param selectFields 查询字段
     * @param ids 版本id（当前版本的id即boid）
     * @return 行政组织
     */
    public DynamicObject[] queryOrgInfoById(String selectFields, List<Long> ids) {
        return OrgRepository.getInstance().queryByFilter(selectFields, new QFilter("id", "in", ids), null);
    }
}
