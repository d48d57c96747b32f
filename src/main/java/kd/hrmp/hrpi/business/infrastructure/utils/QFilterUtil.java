/*
 * Filters shared by the person-information lists.
 */
package kd.hrmp.hrpi.business.infrastructure.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.orm.query.QFilter;

public final class QFilterUtil {

    /**
     * The employee F7 query lists, which show current data only.
     */
    private static final Set<String> EMP_F7_QUERY_LISTS = new HashSet<>(
            Arrays.asList("hrpi_empnewf7querylist", "hrpi_empposf7querylist", "hrpi_empposorgf7querylist"));

    private QFilterUtil() {
    }

    public static QFilter buildNotDeletedQFilter() {
        return new QFilter("isdeleted", "=", "0");
    }

    /**
     * Adds the F7 filter of the form to the list; forms other than the employee F7 query lists get
     * none.
     */
    public static void buildEmpNewF7Filter(String billFormId, List<QFilter> qFilters) {
        if (EMP_F7_QUERY_LISTS.contains(billFormId)) {
            qFilters.add(new QFilter("iscurrentdata", "=", "1"));
        }
    }
}
