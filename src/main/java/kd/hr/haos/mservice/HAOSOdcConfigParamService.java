/*
 * Looks up one organization configuration parameter by name through the repository singleton and
 * returns its "value" field as a string. Empty names are rejected with a KDException.
 */
package kd.hr.haos.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.haos.business.domain.common.service.impl.OdcConfigParamRepository;
import kd.hr.haos.mservice.api.IHAOSOdcConfigParamService;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 组织参数设置查询
 */
public class HAOSOdcConfigParamService implements IHAOSOdcConfigParamService {

    private static final Log LOGGER = LogFactory.getLog(HAOSOdcConfigParamService.class);

    @Override
    public String queryParamValueOfOdcConfigParam(String param) {
        if (HRStringUtils.isEmpty(param)) {
            // 参数为空，请检查
            throw new KDException(new ErrorCode("queryParamValueOfOdcConfigParam", "param is empty"));
        }
        DynamicObject dynamicObject = OdcConfigParamRepository.getInstance().queryParamValueOfOdcConfigParam(param);
        // When no record matches the name, the method returns "0" instead of null.
        if (dynamicObject != null) {
            return dynamicObject.getString("value");
        }
        return "0";
    }
}
