// Stand-in for the host platform: a tree control that keeps its nodes, checks and focus.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.tree.TreeNode;

public class TreeView extends Control {
    private final List<TreeNode> nodes = new ArrayList<>();
    private final List<TreeNode> checkedNodes = new ArrayList<>();
    private TreeNode focusNode;

    public TreeView(String key) {
        super(key);
    }

    public void addNode(TreeNode node) {
        nodes.add(node);
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public void checkNodes(List<TreeNode> checked) {
        checkedNodes.addAll(checked);
    }

    public List<TreeNode> getCheckedNodes() {
        return checkedNodes;
    }

    public void focusNode(TreeNode node) {
        focusNode = node;
    }

    /** The focused node as the client reports it: id, parentid, text and isParent. */
    public TreeState getTreeState() {
        Map<String, Object> focus = null;
        if (focusNode != null) {
            focus = new HashMap<>();
            focus.put("id", focusNode.getId());
            focus.put("parentid", focusNode.getParentid());
            focus.put("text", focusNode.getText());
            focus.put("isParent", !focusNode.getChildren().isEmpty());
        }
        return new TreeState(focus);
    }
}
