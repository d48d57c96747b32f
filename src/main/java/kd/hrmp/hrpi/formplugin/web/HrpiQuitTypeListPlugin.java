/*
 * Tree list of quit types that is read-only from its toolbars and limited to the quit type group.
 * The new, edit and delete buttons are hidden both before data binding and after the tree toolbar
 * is initialised. The tree's filter list and the filter panel's F7 for the group name field are
 * both restricted to group number hrpiQuitTypeGroup, so browsing and filtering show the same set
 * of groups.
 */
package kd.hrmp.hrpi.formplugin.web;

import java.util.EventObject;
import java.util.List;

import kd.bos.entity.datamodel.ITreeModel;
import kd.bos.filter.FilterContainer;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectListener;
import kd.bos.form.plugin.TemplateTreePlugin;
import kd.bos.list.ITreeListView;
import kd.bos.mvc.list.TreeListModel;
import kd.bos.orm.query.QFilter;

public final class HrpiQuitTypeListPlugin extends TemplateTreePlugin implements BeforeFilterF7SelectListener {
    @Override
    public void beforeBindData(EventObject eventObject){
        super.beforeBindData(eventObject);
        // 隐藏工具栏的增删改
        getView().setVisible(Boolean.FALSE,"btnnew","btnedit","btndel");

    }
    @Override
    public void initTreeToolbar(EventObject eventObject) {
        // The superclass builds the tree toolbar first, and then the same three buttons are hidden
        // there too.
        super.initTreeToolbar(eventObject);
        // 隐藏工具栏的增删改
        getView().setVisible(Boolean.FALSE,"btnnew","btnedit","btndel");
    }


    @Override
    public void registerListener(EventObject eventObject){
        super.registerListener(eventObject);
        FilterContainer filtercontainerap = this.getControl("filtercontainerap");
        // Registering this plugin is what makes beforeF7Select run for the filter container's F7
        // fields.
        filtercontainerap.addBeforeF7SelectListener(this);
	}
    @Override
    public void beforeF7Select(BeforeFilterF7SelectEvent beforeFilterF7SelectEvent){
        String fieldName = beforeFilterF7SelectEvent.getFieldName();
        // Only the group.name field gets the extra filter; every other field's F7 is left
        // unchanged.
        if("group.name".equals(fieldName)){
            beforeFilterF7SelectEvent.addCustomQFilter(new QFilter("group.number", "=", "hrpiQuitTypeGroup"));
        }
    }
    @Override
    public void initialize() {
        super.initialize();
        ITreeListView treeView = this.getTreeListView();
        if (treeView != null) {
            // 获取ITreeModel
            ITreeModel treeModel = treeView.getTreeModel();
            // The cast requires the tree model to be a TreeListModel; any other model type throws
            // ClassCastException here.
            TreeListModel treeListModel = (TreeListModel)treeModel;
             // 获取树过滤参数
            List<QFilter> treeFilter = treeListModel.getTreeFilter();
            treeFilter.add(new QFilter("group.number", "=", "hrpiQuitTypeGroup"));
            treeListModel.setTreeFilter(treeFilter);
        }
    }
}
