// Stand-in for the host platform: a list view, with the model of its left tree.
package kd.bos.mvc.list;

import kd.bos.list.ITreeListView;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView implements ITreeListView {
    private final TreeListModel treeModel = new TreeListModel();

    public ListView(ListShowParameter listShowParameter) {
        super(listShowParameter);
    }

    public String getBillFormId() {
        return ((ListShowParameter) getFormShowParameter()).getBillFormId();
    }

    @Override
    public TreeListModel getTreeModel() {
        return treeModel;
    }
}
