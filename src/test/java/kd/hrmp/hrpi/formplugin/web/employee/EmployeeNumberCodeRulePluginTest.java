/*
 * Checks that after afterCreateNewData the plugin's model holds a non-null string under number;
 * only that a value is present is asserted, not its format.
 */
package kd.hrmp.hrpi.formplugin.web.employee;

import static org.junit.Assert.assertNotNull;

import java.util.EventObject;

import org.junit.Test;

public class EmployeeNumberCodeRulePluginTest {

    @Test
    public void theGeneratedNumberGoesIntoTheNumberField() {
        EmployeeNumberCodeRulePlugin plugin = new EmployeeNumberCodeRulePlugin();
        plugin.afterCreateNewData(new EventObject(plugin));
        assertNotNull(plugin.getModel().getString("number"));
    }
}
