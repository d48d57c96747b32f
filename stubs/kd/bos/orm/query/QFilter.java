// Stand-in for the host platform: a query condition, with the conditions and-ed to it.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public String getProperty() {
        return property;
    }

    /** True when the row passes this condition and every and-ed one. */
    public boolean test(DynamicObject row) {
        // This stub tests a row in memory, unlike the platform's QFilter, which is turned into a
        // database query condition.
        Object actual = normalize(row.get(property));
        boolean passes;
        switch (cp) {
            case "=":
                passes = Objects.equals(actual, normalize(value));
                break;
            case "in":
                passes = ((Collection<?>) value).stream().anyMatch(v -> Objects.equals(actual, normalize(v)));
                break;
            // Every operator other than "=", "in", "<=" and ">=" is tested here as greater-than,
            // with a null value failing.
            default:
                int order = actual == null ? 0 : ((Comparable<Object>) actual).compareTo(normalize(value));
                passes = actual != null && ("<=".equals(cp) ? order <= 0 : ">=".equals(cp) ? order >= 0 : order > 0);
        }
        return passes && ands.stream().allMatch(filter -> filter.test(row));
    }

    /** A referenced object compares by its id; booleans, numbers and "1"/"0" compare as longs. */
    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return "1".equals(value) || "0".equals(value) ? Long.valueOf((String) value) : value;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property + " " + cp + " " + value);
        ands.forEach(filter -> text.append(" and (").append(filter).append(')'));
        return text.toString();
    }
}
