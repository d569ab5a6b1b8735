// Stand-in for the host platform: removes records from the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DeleteServiceHelper {

    public static int delete(String entityName, QFilter[] filters) {
        DynamicObject[] records = BusinessDataServiceHelper.load(entityName, "id", filters);
        for (DynamicObject record : records) {
            BusinessDataServiceHelper.records(entityName).remove(record.getPkValue());
        }
        return records.length;
    }
}
