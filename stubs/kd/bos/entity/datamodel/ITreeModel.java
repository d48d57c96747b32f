// Stand-in for the host platform: a tree's model.
package kd.bos.entity.datamodel;

public interface ITreeModel {
    Object getCurrentNodeId();
}
