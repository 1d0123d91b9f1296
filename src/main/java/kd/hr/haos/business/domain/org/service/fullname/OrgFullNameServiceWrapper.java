package kd.hr.haos.business.domain.org.service.fullname;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 组织全称服务
 */
public class OrgFullNameServiceWrapper {

    public Map<Long, String> getBatchOrgFullName(List<Long> orgIds, Date date) {
        throw new UnsupportedOperationException();
    }

    public Map<Long, Map<String, String>> getBatchOrgFullNameMap(Collection<Long> orgIds, Date date) {
        throw new UnsupportedOperationException();
    }
}
