/*
 * Exposes a POST endpoint that returns, one page at a time, the admin organizations found by
 * AdminOrgAllSubQueryHelper for a set of organizations at an effective date. The request is
 * validated first, numbers are turned into ids when no ids are given, the matching records are
 * fetched in one batch, and the requested slice is mapped to result models inside a page model.
 */
package kd.hr.haos.mservice.webapi.api.controller.adminorg;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.util.CollectionUtils;
import kd.hr.haos.business.domain.adminorg.service.impl.AdminOrgAllSubQueryHelper;
import kd.hr.haos.mservice.webapi.api.constants.WebApiErrorCode;
import kd.hr.haos.mservice.webapi.api.model.adminorg.AdminOrgSubResultModel;
import kd.hr.haos.mservice.webapi.api.model.adminorg.AdminOrgSubResultPageModel;

@ApiController(value = "haos", desc = "adminOrgSubSearch")
@ApiMapping("/openapi/adminorgsubquery")
public class AdminOrgSubQueryController implements Serializable {

    private static final int MAX_COUNTS = 500;
    private static final int MAX_PAGE_SIZE_COUNTS = 1000;
    private static final int MIN_PAGE_SIZE_COUNTS = 1;
    private static final long serialVersionUID = -8522581125733259191L;

    /**
     * 查询行政组织及其所有下属组织信息
     *
     * @param effectiveDate 生效日期
     * @param idList        组织id集合
     * @param numberList    编码数组
     * @param pageNo        页码
     * @param pageSize      条数
     * @return 分页结果
     */
    @ApiPostMapping("getAdminOrgAllSubInfo")
    public CustomApiResult<AdminOrgSubResultPageModel> getAdminOrgAllSubInfo(
            @ApiParam(value = "生效日期", required = true, example = "\"2024-01-01\"") Date effectiveDate,
            @ApiParam(value = "组织ID集合", required = false, example = "[\"100000\"]") List<Long> idList,
            @ApiParam(value = "编码数组", required = false, example = "[\"00\"]") List<String> numberList,
            @ApiParam(value = "页码", required = false, example = "1") int pageNo,
            @ApiParam(value = "条数", required = false, example = "1000") int pageSize) throws ParseException {
        // Only a null list counts as missing here; two empty lists pass this check and reach the
        // number lookup with an empty list.
        if (idList == null && numberList == null) {
            throw new KDException(new ErrorCode(
                    WebApiErrorCode.ORG_NUMBER_AND_ID_EMPTY.getStatusCode(),
                    WebApiErrorCode.ORG_NUMBER_AND_ID_EMPTY.toString()));
        }
        if (notNullAndSizeExceedMaxCount(idList) || notNullAndSizeExceedMaxCount(numberList)) {
            throw new KDException(new ErrorCode(
                    WebApiErrorCode.MAX_PARAMS_QUERY_COUNTS_500.getStatusCode(),
                    WebApiErrorCode.MAX_PARAMS_QUERY_COUNTS_500.toString()));
        }
        if (pageNo < MIN_PAGE_SIZE_COUNTS || pageSize < MIN_PAGE_SIZE_COUNTS) {
            throw new KDException(new ErrorCode(
                    WebApiErrorCode.MIN_PAGE_SIZE_COUNTS_1.getStatusCode(),
                    WebApiErrorCode.MIN_PAGE_SIZE_COUNTS_1.toString()));
        }
        // Oversized pages are cut to 1000 rather than rejected, so a pageSize of 5000 is served as
        // 1000.
        if (pageSize > MAX_PAGE_SIZE_COUNTS) {
            pageSize = MAX_PAGE_SIZE_COUNTS;
        }
        AdminOrgSubResultPageModel pageModel = new AdminOrgSubResultPageModel(pageNo, pageSize);
        // When ids are given they are used as they are and numberList is ignored; numbers are
        // resolved to ids only as of the effective date.
        if (CollectionUtils.isEmpty(idList)) {
            idList = AdminOrgAllSubQueryHelper.getAdminOrgIdByNumber(numberList, effectiveDate);
        }
        DynamicObjectCollection subOrgDoc = AdminOrgAllSubQueryHelper.batchQuerySubOrg(idList, effectiveDate);
        // 返回结果为空
        if (subOrgDoc == null || subOrgDoc.isEmpty()) {
            // An empty result returns the page model holding its page number and size, without
            // rows or a last-page flag being set here.
            return CustomApiResult.success(pageModel);
        }
        // For example, pageNo 3 and pageSize 100 give start 200 and end 300; with 250 records the
        // page is the last one and rows 200 to 249 are returned.
        int start = (pageModel.getPageNo() - 1) * pageModel.getPageSize();
        int end = start + pageModel.getPageSize();
        pageModel.setLastPage(end >= subOrgDoc.size());
        List<AdminOrgSubResultModel> resultList = new ArrayList<>(pageSize);
        AdminOrgSubResultModel model;
        // When start is at or beyond the record count, the page is marked last and the loop never
        // runs, so an empty row list is returned.
        for (int i = start; i < (pageModel.getLastPage() ? subOrgDoc.size() : end); i++) {
            model = buildModel(subOrgDoc.get(i));
            resultList.add(model);
        }
        pageModel.setRows(resultList);
        return CustomApiResult.success(pageModel);
    }

    /**
     * 解析动态对象
     *
     * @param dy adminOrgDy
     * @return AdminOrgSubResultModel
     */
    private AdminOrgSubResultModel buildModel(DynamicObject dy) {
        AdminOrgSubResultModel model = new AdminOrgSubResultModel();
        model.setBoid(dy.getLong("boid"));
        model.setNumber(dy.getString("number"));
        model.setName(dy.getString("name"));
        model.setParentId(dy.getLong("parentorg.id"));
        model.setEnable(dy.getString("enable"));
        model.setDatatstatus(dy.getString("datastatus"));
        return model;
    }

    /**
     * A null list passes because an absent list is checked separately; a list of exactly 500 is
     * still allowed.
     */
    private boolean notNullAndSizeExceedMaxCount(List<?> list) {
        return list != null && list.size() > MAX_COUNTS;
    }

}
