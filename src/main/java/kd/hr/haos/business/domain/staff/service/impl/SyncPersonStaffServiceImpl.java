package kd.hr.haos.business.domain.staff.service.impl;

import kd.hr.haos.business.domain.staff.service.ISyncPersonStaffService;

/**
 * 编制同步标记服务实现
 */
public class SyncPersonStaffServiceImpl implements ISyncPersonStaffService {

    @Override
    public boolean isStaffSyncIng(Long staffId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cacheStaffSyncIngTag(Long staffId, boolean syncing) {
        throw new UnsupportedOperationException();
    }
}
