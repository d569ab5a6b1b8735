// Stand-in for the host platform: queries over the in-memory store.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /** The selected fields of the first record found; a field that holds a record gives its id. */
    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObject[] records = BusinessDataServiceHelper.load(entityName, selectFields, filters);
        if (records.length == 0) {
            return null;
        }
        DynamicObject row = new DynamicObject(entityName);
        for (String field : selectFields.split(",")) {
            Object value = records[0].get(field.trim());
            row.set(field.trim(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
        }
        return row;
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return BusinessDataServiceHelper.load(entityName, "id", filters).length > 0;
    }
}
