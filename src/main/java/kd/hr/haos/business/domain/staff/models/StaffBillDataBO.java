/*
 * Collects the effective change events of staff bills once, in the constructor. Of the flags, only
 * loadChangeEvent changes anything, and billList is never read. Both getters expose the same event
 * rows in id order, one as a list of ids and one as a map from id to row. The getters return the
 * internal collections themselves, not copies.
 */
package kd.hr.haos.business.domain.staff.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 编制单据数据：按标记加载单据的数据
 */
public class StaffBillDataBO {

    private final List<Long> effectChangeEventIdList = new ArrayList<>();

    private final Map<Long, DynamicObject> eventIdToEventMap = new LinkedHashMap<>();

    /**
     * @param billIdList 单据id
     * @param billList 单据数据，不读取
     * @param loadBill 是否加载单据；没有调用方读取单据，不加载
     * @param loadChangeEvent 是否加载单据的生效变动事件：haos_staffbillevent中perevent为单据id、effective为1的行
     * @param loadStaff 是否加载编制；没有调用方读取编制，不加载
     */
    public StaffBillDataBO(List<Long> billIdList, List<DynamicObject> billList, boolean loadBill,
        boolean loadChangeEvent, boolean loadStaff) {
        // With no bill ids the query is skipped, and both collections stay empty.
        if (loadChangeEvent && !billIdList.isEmpty()) {
            QFilter filter = new QFilter("perevent", "in", billIdList).and("effective", "=", "1");
            for (DynamicObject event : new HRBaseServiceHelper("haos_staffbillevent").query(
                "id, perevent, changeevent.id, changeevent.number", new QFilter[] {filter}, "id")) {
                effectChangeEventIdList.add(event.getLong("id"));
                eventIdToEventMap.put(event.getLong("id"), event);
            }
        }
    }

    /**
     * @return 生效变动事件的id
     */
    public List<Long> getEffectChangeEventIdList() {
        return effectChangeEventIdList;
    }

    /**
     * @return key为生效变动事件的id，value含id、perevent（单据id）、changeevent（id、number）
     */
    public Map<Long, DynamicObject> getEventIdToEventMap() {
        return eventIdToEventMap;
    }
}
