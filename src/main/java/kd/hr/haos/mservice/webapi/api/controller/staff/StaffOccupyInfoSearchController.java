/*
 * Two POST open API endpoints for staffing occupancy data. getStaffOccupyInfo copies each request
 * model into a StaffQueryInParam by matching property names and hands the whole list to a
 * StaffOccupyServiceImpl built around it. It then copies each returned StaffQueryOutParam into a
 * StaffQueryResultModel under the same string key. queryDimStaffInfo passes the SDK input DTO
 * straight to the service and returns its output unchanged.
 */
package kd.hr.haos.mservice.webapi.api.controller.staff;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.hr.haos.business.domain.staff.occupy.IStaffOccupyService;
import kd.hr.haos.business.domain.staff.occupy.impl.StaffOccupyServiceImpl;
import kd.hr.haos.mservice.webapi.api.model.staff.StaffQueryQueryModel;
import kd.hr.haos.mservice.webapi.api.model.staff.StaffQueryResultModel;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

import org.apache.commons.beanutils.BeanUtils;

@ApiController(value = "odc", desc = "staffOccupyInfoSearch")
@ApiMapping("/openapi/staffOccupyInfoSearch")
public class StaffOccupyInfoSearchController {

    @ApiPostMapping("getStaffOccupyInfo")
    public CustomApiResult<Map<String,StaffQueryResultModel>> getStaffOccupyInfo(@ApiParam(value = "查询编制入参", required = true) List<StaffQueryQueryModel> staffQueryQueryModels) throws InvocationTargetException, IllegalAccessException {
        // The request list must be non-null; its size is used only to presize the parameter list.
        List<StaffQueryInParam> staffQueryInParams = Lists.newArrayListWithExpectedSize(staffQueryQueryModels.size());
        for (StaffQueryQueryModel staffQueryQueryModel : staffQueryQueryModels) {
            StaffQueryInParam staffQueryInParam = new StaffQueryInParam();
            // Commons BeanUtils takes the destination first, so properties are read from the
            // request model and written into the new StaffQueryInParam, with type conversion.
            // Reflection failures propagate as the declared exceptions.
            BeanUtils.copyProperties(staffQueryInParam,staffQueryQueryModel);
            staffQueryInParams.add(staffQueryInParam);
        }
        // This service instance is bound to the inputs when it is constructed, which is why
        // queryStaffOccupyInfo takes no arguments.
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl(staffQueryInParams);
        StaffQueryOutParamMap staffQueryOutParamMap = staffOccupyService.queryStaffOccupyInfo();
        Map<String, StaffQueryResultModel> resultList = Maps.newHashMapWithExpectedSize(staffQueryOutParamMap.size());
        Set<Map.Entry<String, StaffQueryOutParam>> entries = staffQueryOutParamMap.entrySet();
        for (Map.Entry<String, StaffQueryOutParam> entry : entries) {
            StaffQueryResultModel staffQueryResultModel = new StaffQueryResultModel();
            // Same destination-first copy, so a result model carries only the properties whose
            // names match those of StaffQueryOutParam.
            BeanUtils.copyProperties(staffQueryResultModel,entry.getValue());
            resultList.put(entry.getKey(), staffQueryResultModel);
        }
        return CustomApiResult.success(resultList);
    }

    @ApiPostMapping("queryDimStaffInfo")
    public CustomApiResult<StaffOccupyQueryOutParam> queryDimStaffInfo(@ApiParam(value = "查询编制入参", required = true) StaffOccupyQueryInParam staffOccupyQueryInParam) {
        // Here the no-argument constructor is used, and the input is supplied to the call instead.
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl();
        StaffOccupyQueryOutParam outParam = staffOccupyService.queryDimStaffInfo(staffOccupyQueryInParam);
        return CustomApiResult.success(outParam);
    }


}
