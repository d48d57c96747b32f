// Stand-in for the host platform: listens to clicks on list rows.
package kd.bos.list.events;

public interface ListRowClickListener {
}
