/*
 * Adds a fullName to each row of an open API admin-org query result before the result is written
 * as pretty-printed JSON. serialize derives the effective date from the query filter, sends all
 * row ids in one batch to OrgFullNameServiceWrapper, and writes each returned name into its row
 * map in place, so serializing the original response carries the new field. Any failure is logged
 * and the response is serialized as it stands.
 */
package kd.hr.haos.mservice.webapi.api.controller.adminorg;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.api.plugin.ApiSerializerPlugin;
import kd.bos.openapi.api.plugin.SerializerResult;
import kd.bos.openapi.api.result.ApiQueryResult;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.openapi.common.util.JacksonUtil;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.domain.org.service.fullname.OrgFullNameServiceWrapper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;

public class AdminOrgFullNameApiSerializerPlugin implements ApiSerializerPlugin {

    private static final long serialVersionUID = -1342994241526028460L;
    private static final Log logger = LogFactory.getLog(AdminOrgFullNameApiSerializerPlugin.class);


    @Override
    public SerializerResult serialize(Object response, String accept, String contentType) {
        logger.info("AdminOrgFullNameApiSerializerPlugin start");
        try {
            // The response must be an OpenApiResult whose data is an ApiQueryResult; any other
            // type throws ClassCastException, and the catch then serializes the response without
            // changes.
            if (response != null) {
                OpenApiResult openApiResult = (OpenApiResult) response;
                ApiQueryResult apiQueryResult = (ApiQueryResult) openApiResult.getData();
                if (apiQueryResult != null) {
                    List<Map<String, Object>> rows = apiQueryResult.getRows();
                    if(rows != null && !rows.isEmpty()) {
                        // 解析查询的生效日期
                        String filter = apiQueryResult.getFilter();
                        logger.info("AdminOrgFullNameApiSerializerPlugin_filter_{}", filter);
                        Date queryDate = getQueryDate(filter);
                        logger.info("AdminOrgFullNameApiSerializerPlugin_queryDate_{}", queryDate);
                        // 根据行政组织Id进行分组
                        Map<Long, Map<String, Object>> adminOrgIdToRowMap = rows.stream()
                                .collect(Collectors.toMap(row -> (Long) row.get("id"), Function.identity()));
                        List<Long> adminorgIdList = rows.stream().map(row -> (Long) row.get("id"))
                                .collect(Collectors.toList());
                        // 查询行政组织全称
                        OrgFullNameServiceWrapper orgFullNameServiceWrapper = new OrgFullNameServiceWrapper();
                        Map<Long, String> batchOrgFullNameMap = orgFullNameServiceWrapper.getBatchOrgFullName(adminorgIdList, queryDate);
                        // When no names come back, rows get no fullName key at all; otherwise a
                        // row whose id has no entry gets fullName set to null.
                        if (batchOrgFullNameMap !=null && !batchOrgFullNameMap.isEmpty()){
                            adminOrgIdToRowMap.forEach((adminOrgId, row) -> {
                                String fullName = batchOrgFullNameMap.get(adminOrgId);
                                row.put("fullName", fullName);
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("AdminOrgQueryApiSerializerPlugin exception:{}", e.getMessage());
            return new SerializerResult(contentType, JacksonUtil.writeValueAsPrettyString(response));
        }
        return new SerializerResult(contentType, JacksonUtil.writeValueAsPrettyString(response));
    }

    /**
     * Returns the date of the first bsed condition found, or the current date when the filter is
     * the text null, is empty, has no bsed condition, or fails to parse.
     */
    private Date getQueryDate(String filter) {
        try {
            if(!"null".equals(filter) && !HRStringUtils.isEmpty(filter)){
                // 得到字符串数组
                filter = filter.substring(1, filter.length() - 1);
                String[] filterStrArray = filter.split(",");
                for (String filterStr : filterStrArray) {
                    QFilter qFilter = QFilter.of(filterStr);
                    String property = qFilter.getProperty();
                    List<QFilter.QFilterNest> nests = qFilter.getNests(true);
                    // A top-level bsed condition wins; otherwise only the nests returned by
                    // getNests(true) for this condition are searched, and the first bsed among
                    // them is used.
                    if("bsed".equals(property)) {
                        return getDateByCp(HRDateTimeUtils.truncateDate(HRDateTimeUtils.parseDate(String.valueOf(qFilter.getValue()))), qFilter.getCP());
                    } else if(!nests.isEmpty()){
                        for (QFilter.QFilterNest nest : nests) {
                            QFilter nestFilter = nest.getFilter();
                            String nestProperty = nestFilter.getProperty();
                            if ("bsed".equals(nestProperty)) {
                                return getDateByCp(HRDateTimeUtils.truncateDate(HRDateTimeUtils.parseDate(String.valueOf(nestFilter.getValue()))), nestFilter.getCP());
                            }
                        }


                    }

                }
            }
        }catch (Exception e) {
            logger.error("AdminOrgQueryApiSerializerPlugin getQueryDate exception:{}", e.getMessage());
        }
        return HRDateTimeUtils.getNowDate();
    }

    /**
     * Strict comparisons move the date one day into the queried range, so bsed < D yields the day
     * before D and bsed > D the day after D; other operators keep D.
     */
    private Date getDateByCp(Date date, String cp) {
        if ("<".equals(cp) || ">".equals(cp)) {
            return HRDateTimeUtils.addDays("<".equals(cp) ? -1 : 1, date);
        }
        return date;
    }
}
