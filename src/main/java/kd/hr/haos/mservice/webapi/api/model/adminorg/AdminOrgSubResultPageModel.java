/*
 * A paged response that holds AdminOrgSubResultModel rows, while page number and size are handled
 * by PageApiModel.
 */
package kd.hr.haos.mservice.webapi.api.model.adminorg;

import java.util.ArrayList;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.hr.haos.mservice.webapi.api.model.PageApiModel;

public class AdminOrgSubResultPageModel extends PageApiModel {

    private static final long serialVersionUID = 4687273741202589191L;

    /**
     * Starts as an empty list, so getRows returns null only after setRows is given null.
     */
    @ApiParam("行")
    private List<AdminOrgSubResultModel> rows = new ArrayList<>();

    /**
     * This is the only constructor, so page number and size must be supplied when the page is
     * created.
     */
    public AdminOrgSubResultPageModel(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }

    public List<AdminOrgSubResultModel> getRows() {
        return rows;
    }

    public void setRows(List<AdminOrgSubResultModel> rows) {
        this.rows = rows;
    }
}
