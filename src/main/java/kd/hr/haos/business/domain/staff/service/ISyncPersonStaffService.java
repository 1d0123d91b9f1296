/*
 * Declares reading and setting a syncing flag for each staff id.
 */
package kd.hr.haos.business.domain.staff.service;

/**
 * 编制同步标记服务
 */
public interface ISyncPersonStaffService {

    boolean isStaffSyncIng(Long staffId);

    void cacheStaffSyncIngTag(Long staffId, boolean syncing);
}
