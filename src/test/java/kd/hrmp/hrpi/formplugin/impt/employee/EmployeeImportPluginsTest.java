/*
 * Drives the three employee import plugins through their host events with HostExample's helpers
 * and checks what each one leaves behind. The attachment import trims batches to rows of the
 * newest record per number. The tax import turns on sequence in-store, leaves permission checks on
 * and fills each row's employee. The update import drops unhired rows whose number clashes and
 * removes batches left empty.
 */
package kd.hrmp.hrpi.formplugin.impt.employee;

import static kd.hrmp.hrpi.example.HostExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.AfterLoadEntityEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;

import org.junit.Test;

public class EmployeeImportPluginsTest {

    /**
     * boid is set equal to id, so each saved record is its own business object, and records are
     * told apart by number and createtime.
     */
    private static DynamicObject employee(long id, String empNumber, String createTime) throws Exception {
        return save("hrpi_employee", row("id", id, "boid", id, "empnumber", empNumber, "createtime", day(createTime)));
    }

    @Test
    public void attachmentsKeepOnlyRowsOfTheNewestEmployeeWithTheirNumber() throws Exception {
        DynamicObject older = employee(811L, "B01", "2024-01-01");
        DynamicObject newer = employee(812L, "B01", "2024-02-01");
        DynamicObject unsaved = row("id", 813L, "empnumber", "B99");
        List<DynamicObject[]> batches = new ArrayList<>(Arrays.asList(new DynamicObject[] {row("id", 1L, "employee", newer)},
                new DynamicObject[] {row("id", 2L, "employee", older), row("id", 3L, "employee", newer), row("id", 4L, "employee", unsaved)},
                new DynamicObject[0]));
        new EmployeeAttachImportPlugin().afterLoadEntity(new AfterLoadEntityEventArgs(batches));
        assertEquals("[[1], [3], []]", ids(batches).toString());
    }

    @Test
    public void theTaxImportStoresInSequenceChecksPermissionsAndSetsEachRowsEmployee() throws Exception {
        EmployeeTaxCNHRImportPlugin plugin = new EmployeeTaxCNHRImportPlugin();
        AfterInitContextArgs context = new AfterInitContextArgs();
        plugin.afterInitContext(context);
        assertTrue(context.isEnableSequenceInstore());
        DynamicObject employee = employee(821L, "C01", "2024-01-01");
        Map<String, OperateOption> options = Collections.singletonMap("save", new OperateOption());
        // Row 0's assignment names only id 821; the assertion below expects the stored record
        // itself on the row afterwards, and the null employee of row 1 to stay null.
        DynamicObject[] rows = {row("assignment", row("employee", row("id", 821L))), row("assignment", row("employee", null))};
        plugin.beforeCallOperation(new BeforeCallOperationEventArgs(options, rows));
        assertEquals("false", options.get("save").getVariableValue("skipCheckDataPermission"));
        assertEquals("false", options.get("save").getVariableValue("skipCheckSpecialDataPermission"));
        assertEquals(employee, rows[0].getDynamicObject("employee"));
        assertNull(rows[1].getDynamicObject("employee"));
    }

    @Test
    public void theUpdateImportDropsUnhiredRowsWithAClashingNumberAndBatchesLeftEmpty() {
        save("hrpi_empentrel", row("employee", row("id", 832L), "ishired", true, "iscurrentdata", true));
        save("hrpi_empentrel", row("employee", row("id", 831L), "ishired", false, "iscurrentdata", true));
        save("hrpi_empentrel", row("employee", row("id", 833L), "ishired", true, "iscurrentdata", false));
        List<DynamicObject[]> batches = new ArrayList<>(Arrays.asList(new DynamicObject[] {row("id", 831L, "empnumber", "D01")},
                new DynamicObject[] {row("id", 832L, "empnumber", "D01"), row("id", 834L, "empnumber", "D02"), row("id", 833L, "empnumber", "D01")}));
        new EmployeeUpdateImportPlugin().afterLoadEntity(new AfterLoadEntityEventArgs(batches));
        assertEquals("[[832, 834]]", ids(batches).toString());
    }
}
