/*
 * Null-or-empty checks for strings, collections and maps; null and empty give the same answer in
 * each.
 */
package kd.bos.workflow.engine;

import java.util.Collection;
import java.util.Map;

/**
 * @description: 工作流通用判空方法
 */
public class WfUtils {

    public static boolean isEmpty(String value) {
        // Only null and "" count as empty; " " does not.
        return value == null || value.isEmpty();
    }

    public static boolean isEmptyForCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmptyForCollection(Collection<?> collection) {
        return !isEmptyForCollection(collection);
    }

    public static boolean isEmptyForMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
