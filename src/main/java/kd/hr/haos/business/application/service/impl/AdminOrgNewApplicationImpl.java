package kd.hr.haos.business.application.service.impl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.hr.haos.business.application.service.IAdminOrgApplication;
import kd.hr.haos.business.domain.adminorg.service.impl.AdOrgRepository;

/**
 * 行政组织应用服务实现
 */
public class AdminOrgNewApplicationImpl implements IAdminOrgApplication {

    /**
     * 行政组织版本id转为boid
     *
     * @return boid，按所给id的顺序去重，不存在的id不返回
     */
    @Override
    public List<Long> queryAdminBoIdByIds(List<Long> idList) {
        Map<Long, Long> idToBoIdMap = Arrays.stream(AdOrgRepository.getInstance().queryOrgInfoById("id, boid", idList))
            .collect(Collectors.toMap(org -> org.getLong("id"), org -> org.getLong("boid")));
        return idList.stream().map(idToBoIdMap::get).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    @Override
    public Map<String, Map<String, Object>> queryAssignLevelOrgInfoByIdAndStrProId(List<Long> orgBoIds,
        List<String> orgNumbers, Integer level, Date date, Long structProjectId) {
        throw new UnsupportedOperationException();
    }
}
