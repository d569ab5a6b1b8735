// Stand-in for the host platform: one condition on a property of the stored records.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    /** A property that holds a record is compared by that record's id. */
    public boolean test(DynamicObject record) {
        Object actual = record.get(property);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        switch (compare) {
            case "=":
                return Objects.equals(actual, value);
            case "<>":
                return !Objects.equals(actual, value);
            case "in":
                return ((Collection<?>) value).contains(actual);
            case "not in":
                return !((Collection<?>) value).contains(actual);
            default:
                throw new IllegalArgumentException("unsupported compare: " + compare);
        }
    }
}
