// Stand-in for the host platform: keeps records in the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

    private static final AtomicLong NEXT_ID = new AtomicLong(100000L);

    /** Gives a new id to each record that has none. */
    public static DynamicObject[] save(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            if (dataEntity.getLong("id") == 0L) {
                dataEntity.set("id", NEXT_ID.incrementAndGet());
            }
            BusinessDataServiceHelper.records(dataEntity.getEntityName()).put(dataEntity.getPkValue(), dataEntity);
        }
        return dataEntities;
    }
}
