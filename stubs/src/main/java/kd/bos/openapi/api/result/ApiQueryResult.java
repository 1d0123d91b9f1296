/*
 * Stand-in for the open API's query result: the rows found, as maps keyed by select field, and
 * the query's filters as text, "[filter, filter]".
 */
package kd.bos.openapi.api.result;

import java.util.List;
import java.util.Map;

public class ApiQueryResult {

    private List<Map<String, Object>> rows;

    private String filter;

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public void setRows(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
