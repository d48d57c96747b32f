/*
 * Code-rule form plugin whose generated codes go into the "number" field.
 */
package kd.hrmp.hrpi.formplugin.web.employee;

import kd.bos.form.plugin.CodeRulePlugin;

public final class EmployeeNumberCodeRulePlugin extends CodeRulePlugin {
    @Override
    protected String getBillNoField() {
        return "number";
    }
}
