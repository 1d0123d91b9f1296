package kd.hr.haos.business.application.service.impl;

import java.util.Date;
import java.util.List;

import kd.hr.haos.business.application.service.ISyncPersonStaffApplication;

/**
 * 人员编制同步应用服务实现
 */
public class SyncPersonStaffApplicationImpl implements ISyncPersonStaffApplication {

    @Override
    public void doSyncByPersonId(List<Long> personIds, Date startDate, boolean cutBeforeStart) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void doSyncStaffAllPerson(Long staffId, Date startDate) {
        throw new UnsupportedOperationException();
    }
}
