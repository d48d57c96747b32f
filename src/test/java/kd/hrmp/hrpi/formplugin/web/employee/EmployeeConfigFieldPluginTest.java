/*
 * Runs the field picker built by HostExample.fieldPickerView with a chosen saved field, fires
 * afterCreateNewData, clicks btnok and checks the tree, the checked node and the returned value. A
 * saved child field comes back as id, text and key. A saved root, or no saved value, returns an
 * empty list.
 */
package kd.hrmp.hrpi.formplugin.web.employee;

import static kd.hrmp.hrpi.example.HostExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.form.control.TreeView;
import kd.bos.mvc.form.FormView;

import org.junit.Test;

public class EmployeeConfigFieldPluginTest {

    private static FormView pick(String savedId) {
        // A null id passes a null value instead of a list, the no-saved-choice case.
        FormView view = fieldPickerView(savedId == null ? null : Collections.singletonList(Collections.singletonMap("id", savedId)));
        EmployeeConfigFieldPlugin plugin = plugin(new EmployeeConfigFieldPlugin(), view);
        plugin.afterCreateNewData(new EventObject(view));
        plugin.click(new EventObject(new Control("btnok")));
        return view;
    }

    private static Object returnedValue(FormView view) {
        assertTrue(view.isClosed());
        // Reads the value entry of the first returned map, after asserting the view closed.
        return ((List<Map<String, Object>>) view.getReturnedData()).get(0).get("value");
    }

    @Test
    public void theTreeHoldsTheAllowedFieldsAndOkReturnsTheSavedFocusedField() {
        FormView view = pick("f1");
        TreeView tree = view.getControl("fieldtree");
        // Only employee (f1) and boid (f2) appear, under a disabled root; the other three fields
        // of fieldPickerView are absent.
        assertEquals("[员工(disabled)[员工, 业务ID]]", tree.getNodes().toString());
        assertEquals("[员工]", tree.getCheckedNodes().toString());
        assertEquals("[{id=f1, text=员工, key=employee}]", returnedValue(view).toString());
        Map<String, Object> result = ((List<Map<String, Object>>) view.getReturnedData()).get(0);
        assertEquals("employeefield", result.get("propertyName"));
    }

    @Test
    public void aFocusedRootOrNoFocusReturnsNoField() {
        assertEquals(Collections.emptyList(), returnedValue(pick("e1")));
        assertEquals(Collections.emptyList(), returnedValue(pick(null)));
    }
}
