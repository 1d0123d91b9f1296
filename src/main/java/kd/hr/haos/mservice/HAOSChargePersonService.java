/*
 * Queries the persons in charge of organizations (current, past, and with parent organizations)
 * and sets persons in charge from position data. Each method logs its input, builds a new
 * ChargeApplicationImpl for that call and delegates to it, so no state is shared between calls
 * except the static logger. Only the structure-project overload and the batch date query check
 * their input before delegating.
 */
package kd.hr.haos.mservice;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.trace.util.TraceIdUtil;
import kd.hr.haos.business.application.service.IChargeApplication;
import kd.hr.haos.business.application.service.impl.ChargeApplicationImpl;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgStructTree;
import kd.hr.haos.mservice.api.IHAOSChargePersonService;
import kd.hr.haos.mservice.webapi.api.constants.WebApiConstants;

/**
 * 负责人及任职人员信息查询
 */
public class HAOSChargePersonService implements IHAOSChargePersonService {

    private static final Log logger = LogFactory.getLog(HAOSChargePersonService.class);

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> orgIds, Date queryDate) {
        // Logs the list size, using 0 for a null list, together with the list itself; the null
        // list is still passed on to the application.
        logger.info("queryChargePersonByOrgId queryDate:{} orgIds size={}, sample={}", queryDate,
                orgIds == null ? 0 : orgIds.size(), orgIds);
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        return chargeApplication.queryChargePersonByOrgId(orgIds, queryDate);
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryPastChargeByOrgId(List<Long> orgIds, Date queryDate) {
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        logger.info("queryPastChargeByOrgId queryDate:{} orgIds size={}, sample={}", queryDate,
                orgIds == null ? 0 : orgIds.size(), orgIds);
        return chargeApplication.queryPastChargeByOrgId(orgIds, queryDate);
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate) {
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        logger.info("queryChargeWithParentByOrgId queryDate:{} orgIds size={}, sample={}", queryDate,
                orgIds == null ? 0 : orgIds.size(), orgIds);
        return chargeApplication.queryChargeWithParentByOrgId(orgIds, queryDate);
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate,
        Long structProject) {
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        logger.info("queryChargeWithParentByOrgId queryDate:{}, structProjectId:{}, orgIds:{}", queryDate,
            structProject, orgIds);
        // A null or empty id list is rejected before any query, so callers of this overload get a
        // KDBizException rather than an empty map.
        if (CollectionUtils.isEmpty(orgIds)) {
            throw new KDBizException("orgIds can not be empty!");
        }
        // A null or zero project is replaced by 1010L. For example, a call with structProject = 0L
        // queries with 1010L.
        if (structProject == null || structProject == 0L) {
            structProject = OrgStructTree.ADMIN_STRUCT_PROJECT;
        }
        return chargeApplication.queryChargeWithParentByOrgId(orgIds, queryDate, structProject);
    }

    @Override
    public Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate(
        List<Map<String, Object>> queryParam) {
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        logger.info("queryChargePersonByOrgIdAndDate, param: {}", queryParam);
        // A null or empty parameter list returns an empty mutable map without calling the
        // application.
        if (CollectionUtils.isEmpty(queryParam)) {
            return new HashMap<>(4);
        }
        Map<String, List<Map<String, Object>>> retMap = new HashMap<>(queryParam.size());
        // Lists with more than 5000 entries are rejected, and exactly 5000 are allowed. The
        // exception is thrown before the try block, so it reaches the caller unwrapped.
        if (queryParam.size() > WebApiConstants.MAX_COUNTS) {
            throw new KDBizException("param's size can not be more than 5000!");
        }
        // Any exception from the application is logged with its stack trace and rethrown as a
        // KDException. Its message carries only the current trace id, so the caller needs the log
        // to see the original cause.
        try {
            retMap = chargeApplication.queryChargePersonByOrgIdAndDate(queryParam);
            return retMap;
        } catch (Exception e) {
            logger.error("queryChargePersonByOrgIdAndDate error", e);
            String message = String.format(
                ResManager.loadKDString("当前系统出现异常；异常traceId：%1$s。",
                    "HAOSChargePersonService_0", "hrmp-haos-mservice"),
                TraceIdUtil.getCurrentTraceIdString());
            throw new KDException(new ErrorCode("queryChargePersonByOrgIdAndDate", message));
        }
    }

    @Override
    public void setChargePersonByPosition(List<Map<String, Object>> positionParam) {
        // Only the size is logged here, with 0 for a null list, and not the contents.
        logger.info("setChargePersonByPosition positionParam size :" + (positionParam == null ? 0 : positionParam.size()));
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        chargeApplication.setChargePersonByPosition(positionParam);
    }
}
