/*
 * Offers one shared instance, through getInstance, that finds the staff dynamic dimensions whose
 * entry rows reference a given staff bill. Every call loads the whole haos_staffdynamicdim table
 * without a filter and matches entryentity.staffbill in memory.
 */
package kd.hr.haos.business.domain.staff.service.impl;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 编制动态维度仓储
 */
public class StaffDimensionRepository {

    private static final StaffDimensionRepository INSTANCE = new StaffDimensionRepository();

    private final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("haos_staffdynamicdim");

    public static StaffDimensionRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @param staffbill 编制单据标识
     * @return 分录中有该单据的编制动态维度，没有时为空数组
     */
    public DynamicObject[] queryStaffDynamicdimensionByStaffbill(String staffbill) {
        // The cost of each call grows with the total number of dimension rows, because the filter
        // runs after loading.
        return Arrays.stream(serviceHelper.loadDynamicObjectArray(null))
            .filter(dimension -> dimension.getDynamicObjectCollection("entryentity").stream()
                .anyMatch(entry -> staffbill.equals(entry.getString("staffbill"))))
            .toArray(DynamicObject[]::new);
    }
}
