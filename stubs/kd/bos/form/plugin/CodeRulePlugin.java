// Stand-in for the host platform: puts the code rule's next number into a new record.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRulePlugin extends AbstractFormPlugin {
    private static long sequence;
    private final DynamicObject model = new DynamicObject();

    protected String getBillNoField() {
        return "billno";
    }

    public DynamicObject getModel() {
        return model;
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        model.set(getBillNoField(), String.format("%06d", ++sequence));
    }
}
