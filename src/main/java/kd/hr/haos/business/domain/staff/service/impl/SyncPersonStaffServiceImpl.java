/*
 * Tracks which staff plans are currently syncing in a static set that all threads of this process
 * can see. A flag lasts until it is cleared with false. Other processes do not see it.
 */
package kd.hr.haos.business.domain.staff.service.impl;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.hr.haos.business.domain.staff.service.ISyncPersonStaffService;

/**
 * 编制同步标记服务实现：同步中的编制计划记在进程内，所有线程可见
 */
public class SyncPersonStaffServiceImpl implements ISyncPersonStaffService {

    /**
     * ConcurrentHashMap's key set rejects null, so a null staffId throws NullPointerException in
     * both methods.
     */
    private static final Set<Long> SYNCING_STAFF_IDS = ConcurrentHashMap.newKeySet();

    @Override
    public boolean isStaffSyncIng(Long staffId) {
        return SYNCING_STAFF_IDS.contains(staffId);
    }

    @Override
    public void cacheStaffSyncIngTag(Long staffId, boolean syncing) {
        if (syncing) {
            SYNCING_STAFF_IDS.add(staffId);
        } else {
            SYNCING_STAFF_IDS.remove(staffId);
        }
    }
}
