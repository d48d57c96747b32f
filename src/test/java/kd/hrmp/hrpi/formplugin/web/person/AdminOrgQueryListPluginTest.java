/*
 * Tests AdminOrgQueryListPlugin on a view opened for admin org 300 with a search date. It covers
 * which hrpi_empposorgrel rows setFilter keeps, the business error for a bad date, and the
 * main-charge column, both in packaged pages and in the exported workbook. Rows are saved through
 * HostExample helpers first. The filteredIds helper then turns the plugin's filters into ids, so
 * the assertions compare row ids rather than filter text.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import static kd.hrmp.hrpi.example.HostExample.*;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListField;
import kd.bos.exception.KDBizException;
import kd.bos.form.events.ExportFileEvent;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.BillList;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

import org.junit.Test;

public class AdminOrgQueryListPluginTest {

    /**
     * Runs setFilter on a fresh event with no filters. It checks the sort order, then queries
     * hrpi_empposorgrel with whatever filters the plugin added and returns the ids in query order.
     */
    private static List<Long> filteredIds(String searchDate) {
        SetFilterEvent event = new SetFilterEvent(new ArrayList<>());
        plugin(new AdminOrgQueryListPlugin(), adminOrgView("300", searchDate)).setFilter(event);
        // This is asserted on every call, so each date case also checks sorting by employee
        // number.
        assertEquals("hrpi_employee.empnumber asc", event.getOrderBy());
        return Arrays.stream(new HRBaseServiceHelper("hrpi_empposorgrel").query("id", event.getQFilters().toArray(new QFilter[0])))
                .map(row -> row.getLong("id")).collect(Collectors.toList());
    }

    @Test
    public void setFilterKeepsCurrentUndeletedRecordsOfTheObjectAndDatesThemOnlyForAnotherDay() throws Exception {
        DynamicObject org = row("id", 300L);
        // Each row holds id, org, iscurrentdata, isdeleted and start day. Only 31 and 32 are
        // current, undeleted rows of org 300: 33 is not current, 34 is deleted and 35 belongs to
        // org 301.
        Object[][] rows = {{31L, org, true, false, "2024-01-01"}, {32L, org, true, false, "2023-01-01"},
                {33L, org, false, false, "2024-01-01"}, {34L, org, true, true, "2024-01-01"}, {35L, row("id", 301L), true, false, "2024-01-01"}};
        for (Object[] values : rows) {
            // The end day comes from the start day, for example 2024-01-01 becomes 2024-12-31, so
            // each row covers exactly one calendar year.
            save("hrpi_empposorgrel", row("id", values[0], "adminorg", values[1], "iscurrentdata", values[2], "isdeleted", values[3],
                    "startdate", day((String) values[4]), "enddate", day(((String) values[4]).replace("-01-01", "-12-31"))));
        }
        // Only 31's 2024 year covers 2024-06-01; 32 ended on 2023-12-31, so the date does narrow
        // the result here.
        assertEquals(Arrays.asList(31L), filteredIds("2024-06-01"));
        // With no date, and with today's date in the same yyyy-MM-dd form, both current rows are
        // expected, so today is treated like no date at all.
        assertEquals(Arrays.asList(31L, 32L), filteredIds(null));
        assertEquals(Arrays.asList(31L, 32L), filteredIds(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test(expected = KDBizException.class)
    public void anUnparsableSearchDateIsABusinessError() {
        // A month of 13 and a day of 45 are expected to end in a KDBizException.
        filteredIds("2024-13-45");
    }

    @Test
    public void chargeRecordsInForceOnTheSearchDateAreExportedInRowOrder() throws Exception {
        // Row 42 is in charge from 2024-01-01 until 2024-06-01. Row 43 is in charge from
        // 2024-06-01. Against the search date 2024-06-01, only 43 is expected to count as main
        // charge, so the end day does not include the search date itself.
        save("hrpi_chargeperson", row("id", 41L, "empposorgrel", row("id", 42L), "effdt", day("2024-01-01"), "leffdt", day("2024-06-01")));
        save("hrpi_chargeperson", row("id", 43L, "empposorgrel", row("id", 43L), "effdt", day("2024-06-01"), "leffdt", day("2024-06-02")));
        ListView view = adminOrgView("300", "2024-06-01");
        // ismaincharge is the third list field, which is why the export is checked at column index
        // 2.
        view.<BillList>getControl("billlistap").getListFields().addAll(
                Arrays.asList(new ListField("empnumber"), new ListField("name"), new ListField("ismaincharge")));
        AdminOrgQueryListPlugin plugin = plugin(new AdminOrgQueryListPlugin(), view);
        DynamicObjectCollection page = new DynamicObjectCollection();
        page.add(row("id", 43L));
        // Packaging a page that holds only 43 first, then adding rows before and after it, checks
        // that the second result follows the new row order.
        packageIsMainCharge(plugin, page);
        page.add(0, row("id", 42L));
        page.add(row("id", 44L));

        // The expected values are 42 not in force, 43 in force, and 44 with no charge record.
        assertEquals(Arrays.asList("否", "是", "否"), packageIsMainCharge(plugin, page));
        ExportFileEvent event = new ExportFileEvent(exportedWorkbook(3));
        plugin.afterExportFile(event);
        // The first cell is expected to stay null and column 0 to keep "row 1", so only the data
        // cells of the main-charge column are written.
        assertEquals(Arrays.asList(null, "否", "是", "否"), column(event.getFile(), 2));
        assertEquals("row 1", column(event.getFile(), 0).get(1));
        assertEquals("行政组织任职", event.getFileName());
    }
}
