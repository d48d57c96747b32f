// Stand-in for the host platform: the client state of a tree control.
package kd.bos.form.control;

import java.util.Map;

public class TreeState {
    private final Map<String, Object> focusNode;

    public TreeState(Map<String, Object> focusNode) {
        this.focusNode = focusNode;
    }

    public Map<String, Object> getFocusNode() {
        return focusNode;
    }
}
