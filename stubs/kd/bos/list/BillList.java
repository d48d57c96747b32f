// Stand-in for the host platform: the list control, which counts how often it was bound.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.datamodel.ListField;
import kd.bos.form.BindingContext;
import kd.bos.form.control.Control;
import kd.bos.list.events.ListRowClickListener;

public class BillList extends Control {
    private final List<ListField> listFields = new ArrayList<>();
    private final List<ListRowClickListener> rowClickListeners = new ArrayList<>();
    private int bindCount;

    public BillList(String key) {
        super(key);
    }

    public List<ListField> getListFields() {
        return listFields;
    }

    public void addListRowClickListener(ListRowClickListener listener) {
        rowClickListeners.add(listener);
    }

    /**
     * Only counts the call; unlike the platform's list, it queries no rows and sends nothing to
     * the client.
     */
    public void bindData(BindingContext context) {
        bindCount++;
    }

    public int getBindCount() {
        return bindCount;
    }
}
