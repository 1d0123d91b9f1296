/*
 * Declares rebuilds of person staff occupation, either for given persons or for everyone under one
 * staffing plan.
 */
package kd.hr.haos.business.application.service;

import java.util.Date;
import java.util.List;

/**
 * 人员编制同步应用服务
 */
public interface ISyncPersonStaffApplication {

    void doSyncByPersonId(List<Long> personIds, Date startDate, boolean cutBeforeStart);

    void doSyncStaffAllPerson(Long staffId, Date startDate);
}
