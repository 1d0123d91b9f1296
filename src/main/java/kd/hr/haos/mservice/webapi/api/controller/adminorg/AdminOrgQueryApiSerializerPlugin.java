/*
 * Attaches each returned organization's charge persons for the current date to its row of an open
 * API admin-org query result, under the key chargeperson. Row ids are collected and passed in one
 * batch to ChargeApplicationImpl, and the lists are written into the row maps in place, so the
 * pretty-printed JSON of the response includes them. On any exception the response is serialized
 * as it stands at that point.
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
import kd.hr.haos.business.application.service.IChargeApplication;
import kd.hr.haos.business.application.service.impl.ChargeApplicationImpl;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class AdminOrgQueryApiSerializerPlugin implements ApiSerializerPlugin{
    private static final long serialVersionUID = 1747368553053757065L;
    private static final Log logger = LogFactory.getLog(AdminOrgQueryApiSerializerPlugin.class);

    @Override
    public SerializerResult serialize(Object response, String accept, String contentType) {
        logger.info("AdminOrgQueryApiSerializerPlugin response:{}, contentType:{}", response, contentType);
        try {
            if (response != null) {
                OpenApiResult openApiResult = (OpenApiResult) response;
                ApiQueryResult apiQueryResult = (ApiQueryResult) openApiResult.getData();
                if(apiQueryResult != null){
                    List<Map<String, Object>> rows = apiQueryResult.getRows();
                    // A duplicate id makes toMap throw IllegalStateException, which the catch
                    // handles by serializing without charge persons.
                    if(rows != null && rows.size() > 0){
                        // 根据行政组织Id进行分组
                        Map<Long, Map<String, Object>> adminOrgIdToRowMap = rows.stream()
                            .collect(Collectors.toMap(row -> (Long) row.get("id"), Function.identity()));
                        List<Long> adminorgIdList = rows.stream().map(row -> (Long) row.get("id"))
                                .collect(Collectors.toList());
                        // 解析查出来的负责人部分数据
                        IChargeApplication chargeApplication = new ChargeApplicationImpl();
                        // Charge persons for all ids are looked up in one call, using the current
                        // date passed through truncateDate rather than any date from the query
                        // filter.
                        Map<Long, List<Map<String, Object>>> chargePersonMap = chargeApplication.queryChargePersonByOrgId(adminorgIdList,
                                HRDateTimeUtils.truncateDate(new Date()));

                        adminOrgIdToRowMap.forEach((adminOrgId, row) -> {
                            // Rows with no entry in the map get chargeperson set to null; if the
                            // call itself returns null, get throws on the first row and no row
                            // receives a list.
                            List<Map<String, Object>> chargePersonMapList = chargePersonMap.get(adminOrgId);
                            row.put("chargeperson", chargePersonMapList);
                        });
                    }

                }
            }
        } catch (Exception e) {
            logger.error("AdminOrgQueryApiSerializerPlugin exception:{}", e.getMessage());
            return new SerializerResult(contentType, JacksonUtil.writeValueAsPrettyString(response));
        }
        return new SerializerResult(contentType, JacksonUtil.writeValueAsPrettyString(response));
    }
}
