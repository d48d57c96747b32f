/*
 * Checks that on a lookup the plugin points the parameter at hrpi_assignf7querylist with employee
 * name and number keys, and that setFilter on an empty list adds only isdeleted = 0.
 */
package kd.hrmp.hrpi.formplugin.web.assignment;

import static kd.hrmp.hrpi.example.HostExample.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ListShowParameter;

import org.junit.Test;

public class AssignmentF7ListPluginTest {

    @Test
    public void aLookupOpensTheAssignmentQueryListAndDeletedRowsAreDropped() {
        ListShowParameter parameter = lookUp("hrpi_assignment");
        // The view is built on its own parameter; the assertions read the lookup parameter that
        // was passed to preOpenForm.
        AssignmentF7ListPlugin plugin = plugin(new AssignmentF7ListPlugin(), listView("hrpi_assignment"));
        plugin.preOpenForm(new PreOpenFormEventArgs(parameter));
        assertEquals("hrpi_assignf7querylist", parameter.getBillFormId());
        assertEquals("employee.name", parameter.getCustomParam("nameKey"));
        assertEquals("employee.empnumber", parameter.getCustomParam("numberKey"));
        SetFilterEvent event = new SetFilterEvent(new ArrayList<>());
        plugin.setFilter(event);
        assertEquals("[isdeleted = 0]", event.getQFilters().toString());
    }
}
