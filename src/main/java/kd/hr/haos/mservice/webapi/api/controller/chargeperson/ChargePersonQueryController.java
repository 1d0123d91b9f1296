/*
 * Exposes a POST open API that takes a list of organization IDs and an optional query date and
 * returns the charge persons of each organization. The list size is checked first, and a failed
 * check throws a KDException before any query runs. ChargeApplicationImpl then returns, per
 * organization, a list of row maps, and buildModel turns each row into a ChargePersonResultModel.
 * The result maps each organization ID the service returned to its list of models, wrapped in a
 * success CustomApiResult.
 */
package kd.hr.haos.mservice.webapi.api.controller.chargeperson;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.hr.haos.business.application.service.IChargeApplication;
import kd.hr.haos.business.application.service.impl.ChargeApplicationImpl;
import kd.hr.haos.mservice.webapi.api.constants.WebApiErrorCode;
import kd.hr.haos.mservice.webapi.api.model.chargeperson.ChargePersonResultModel;

@ApiController(value = "haos", desc = "chargePersonQuery")
@ApiMapping("/openapi/chargepersonquery")
public class ChargePersonQueryController implements Serializable {

    /**
     * Upper bound on orgIds per request: a list of exactly 500 passes and a list of 501 is
     * rejected.
     */
    private static final int MAX_COUNTS = 500;
    private static final long serialVersionUID = -3781279887368740131L;

    @ApiPostMapping(value = "queryChargePersonByOrgId", desc = "按组织ID查询部门负责人信息")
    @ApiErrorCodes({
            @ApiErrorCode(code = "haos.100004", desc = "The orgId cannot be empty"),
            @ApiErrorCode(code = "haos.100002", desc = "The params of queries cannot exceed 500 at a time.")
    })
    public CustomApiResult<Map<Long, List<ChargePersonResultModel>>> queryChargePersonByOrgId(@ApiParam(value = "组织ID集合", required = true, example = "[\"100000\"]") List<Long> orgIds,
                                                                                               @ApiParam(value = "查询日期", required = false, example = "\"2024-01-01\"") Date queryDate) {
        // A null or empty list is rejected with the ORG_ID_EMPTY error before the service is
        // created.
        if (orgIds == null || orgIds.isEmpty()) {
            throw new KDException(new ErrorCode(WebApiErrorCode.ORG_ID_EMPTY.getStatusCode(), WebApiErrorCode.ORG_ID_EMPTY.toString()));
        }
        if (orgIds.size() > MAX_COUNTS) {
            throw new KDException(new ErrorCode(WebApiErrorCode.MAX_PARAMS_QUERY_COUNTS_500.getStatusCode(), WebApiErrorCode.MAX_PARAMS_QUERY_COUNTS_500.toString()));
        }
        // 查询部门负责人数据
        IChargeApplication chargeApplication = new ChargeApplicationImpl();
        // queryDate is passed on as given, including null when the caller leaves it out.
        Map<Long, List<Map<String, Object>>> resultMap = chargeApplication.queryChargePersonByOrgId(orgIds, queryDate);

        // Keys come only from resultMap, so an organization the service leaves out is absent from
        // the response rather than mapped to an empty list. A null resultMap gives an empty map,
        // which is still returned as success.
        Map<Long, List<ChargePersonResultModel>> resultList = new HashMap<>(orgIds.size());
        if (resultMap != null) {
            for (Map.Entry<Long, List<Map<String, Object>>> entry : resultMap.entrySet()) {
                List<ChargePersonResultModel> modelList = Lists.newArrayListWithExpectedSize(entry.getValue().size());
                for (Map<String, Object> chargeInfoMap : entry.getValue()) {
                    modelList.add(buildModel(chargeInfoMap));
                }
                resultList.put(entry.getKey(), modelList);
            }
        }
        return CustomApiResult.success(resultList);
    }

    /**
     * Copies one row map into a model by fixed keys; a key missing from the map leaves the
     * matching field null.
     */
    private ChargePersonResultModel buildModel(Map<String, Object> chargeInfoMap) {
        ChargePersonResultModel model = new ChargePersonResultModel();
        Object idObj = chargeInfoMap.get("id");
        if (idObj != null) {
            model.setId((Long) idObj);
        }
        model.setName((String) chargeInfoMap.get("name"));
        model.setNumber((String) chargeInfoMap.get("number"));
        // The position type arrives flattened under dotted keys: "postype.id" and "postype.number"
        // hold its ID and code, while the bare "postype" key holds its name.
        model.setPostype_id((Long) chargeInfoMap.get("postype.id"));
        model.setPostype_number((String) chargeInfoMap.get("postype.number"));
        model.setPostype_name((String) chargeInfoMap.get("postype"));
        // ismain becomes true only when its string form is exactly "1", so a value of 1 or "1"
        // gives true and "0" gives false. A missing value leaves the field null.
        Object ismainObj = chargeInfoMap.get("ismain");
        if (ismainObj != null) {
            model.setIsmain("1".equals(String.valueOf(ismainObj)));
        }
        return model;
    }
}
