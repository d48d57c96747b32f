/*
 * Builds the field-picker tree for a designer property dialog and returns the chosen field to the
 * parent designer. afterCreateNewData reads the second list of the "context" custom parameter,
 * makes a disabled root from the BaseEntity entry and adds allowed top-level fields as children.
 * It then checks and focuses the nodes named in the "value" parameter. On btnok, returnData reads
 * the same context list to map ids to keys and sends back only the focused node, then closes the
 * dialog.
 */
package kd.hrmp.hrpi.formplugin.web.employee;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.designer.property.AbstractPropertyPlugin;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.Control;
import kd.bos.form.control.TreeView;

public final class EmployeeConfigFieldPlugin extends AbstractPropertyPlugin {
    /**
     * Key of the TreeView control; afterCreateNewData and returnData both read it.
     */
    private static final String FIELD_TREE = "fieldtree";
    @Override
    public void afterCreateNewData(EventObject e)
    {
        // Each entry of context.get(1) is read for Id, Name, Key, _Type_ and ParentId; with no
        // context nothing is built.
        List<List<Map<String, Object>>> context = (List<List<Map<String, Object>>>) this.getView().getFormShowParameter().getCustomParam("context");
        if (context == null) return;
        // && binds tighter than ||, so BigIntField and EmployeeField pass with any key, but
        // BasedataField passes only for employee or assignment, and the blacklist overrides both.
        HashSet<String> typeWhiteList = Sets.newHashSet("BigIntField", "EmployeeField");
        HashSet<String> keyWhiteList = Sets.newHashSet("employee", "assignment");
        HashSet<String> keyBlackList = Sets.newHashSet("initdatasource", "initstatus", "initbatch");
        TreeNode rootNode = null;
        List<TreeNode> listChildren = Lists.newArrayListWithExpectedSize(16);
        List<Map<String, Object>> maps = context.get(1);
        // Entries whose ParentId differs from rootId are skipped. rootId moves to the BaseEntity's
        // Id once that entry is met, so fields listed after it must name it as parent. Entries
        // without a ParentId key are never skipped.
        String rootId = "0";
        for (Map<String, Object> map : maps) {
            if (map.containsKey("ParentId") && !rootId.equals(String.valueOf(map.get("ParentId")))){
                continue;
            }
            String type = (String)map.get("_Type_");
            if ("BaseEntity".equals(type)) {
                // The root gets an empty parent id, which returnData uses to tell a focused root
                // from a field.
                rootNode = new TreeNode("", String.valueOf(map.get("Id")), String.valueOf(map.get("Name")));
                rootNode.setIsOpened(true);
                rootNode.setLeaf(false);
                // A disabled, open root keeps the entity node itself from being picked while its
                // fields stay visible.
                rootNode.setDisabled(true);
                rootId = String.valueOf(map.get("Id"));
            } else {
                String key = (String)map.get("Key");
                if (!keyBlackList.contains(key)
                        && (typeWhiteList.contains(type) || "BasedataField".equals(type) && keyWhiteList.contains(key)))
                {
                    listChildren.add(new TreeNode(rootId, String.valueOf(map.get("Id")), String.valueOf(map.get("Name"))));
                }
            }
        }
        if (rootNode != null){
            rootNode.addChildren(listChildren);
         }
        TreeView tree = this.getView().getControl(FIELD_TREE);
        tree.addNode(rootNode);
        // A missing or blank "value" becomes an empty list; otherwise it must be a list of maps
        // carrying an "id".
        Object value = this.getView().getFormShowParameter().getCustomParams().get("value");
        if (value == null || StringUtils.isBlank(value)) {
            value = new ArrayList();
        }
        List<Map<String, Object>> refProps = (List<Map<String,Object>>)value;
         // 渲染已选择的节点
        List<String> checkNodeIds = new ArrayList();
        List<TreeNode> checkNodes = new ArrayList();
        for(Map<String,Object> refprop : refProps ){
            String nodeId = (String)refprop.get("id");
            if (nodeId != null) {
                checkNodeIds.add(nodeId);
                if (rootNode != null) {
                // Previously saved ids not found under the root are dropped and so are not
                // checked.
                TreeNode treeNode = rootNode.getTreeNode(nodeId, 16);
                if (treeNode != null) {
                    checkNodes.add(treeNode);
                }}
            }
        }
        //渲染已选择的节点
        tree.checkNodes(checkNodes);
        //定位到第一个选中的数据行上
        if (checkNodes != null && checkNodes.size() > 0) {
            // Focusing the first checked node matters because returnData returns the focused node,
            // so confirming without a click gives back the earlier first selection.
            tree.focusNode(checkNodes.get(0));
        }
    }

    @Override
    public void click(EventObject evt) {
        String key = ((Control)evt.getSource()).getKey();
        // Only the OK button returns data; other clicks are ignored here.
        if ("btnok".equals(key)) {
            this.returnData();
        }
    }
    /**
     * Returns at most one field, taken from the tree's focus state rather than its checked nodes.
     */
    protected void returnData() {
        TreeView tree = this.getView().getControl(FIELD_TREE);
        List<List<Map<String, Object>>> context = (List<List<Map<String, Object>>>) this.getView().getFormShowParameter().getCustomParam("context");
        if (context == null) return;
        List<Map<String, Object>> maps = context.get(1);
        // Maps each field Id to its Key so the returned node can carry the key; an unknown id
        // yields "".
        HashMap<Object, Object> idMaps = Maps.newHashMapWithExpectedSize(maps.size());
        maps.forEach(map -> idMaps.put(map.get("Id"), map.get("Key")));
        // The focus map is edited in place and then returned as the selected item.
        Map<String, Object> focusNode = tree.getTreeState().getFocusNode();
        List<Map<String, Object>> checkedNodesTemp = Lists.newArrayListWithExpectedSize(1);
        // With no focused node, or a focused root (parentid ""), the returned value list stays empty.
        if (focusNode != null && !"".equals(focusNode.get("parentid"))) {
            focusNode.remove("parentid");
            focusNode.remove("isParent");
            // The parentid and isParent tree entries are removed and the field key is added before
            // the map is handed back.
            focusNode.put("key",idMaps.getOrDefault(focusNode.get("id"), ""));
            checkedNodesTemp.add(focusNode);
        }
        // The single result map echoes itemId, metaType and propertyName from the caller's
        // parameters so the parent can tell which property to set.
        Map<String, Object> para = new HashMap<>();
        List<Map<String, Object>> paras = new ArrayList<Map<String, Object>>();
        para.put("itemId", this.getView().getFormShowParameter().getCustomParams().get("itemId"));
        para.put("metaType", this.getView().getFormShowParameter().getCustomParams().get("metaType"));
        para.put("propertyName", this.getView().getFormShowParameter().getCustomParams().get("propertyName"));
        para.put("value", checkedNodesTemp);
        paras.add(para);
        this.getView().returnDataToParent(paras);
        // The dialog is closed only after the data is passed to the parent.
        this.getView().close();
    }
}
