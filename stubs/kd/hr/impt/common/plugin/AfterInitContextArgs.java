// Stand-in for the host platform: the import's context was set up.
package kd.hr.impt.common.plugin;

public class AfterInitContextArgs {
    private boolean enableSequenceInstore;

    public boolean isEnableSequenceInstore() {
        return enableSequenceInstore;
    }

    public void setEnableSequenceInstore(boolean enableSequenceInstore) {
        this.enableSequenceInstore = enableSequenceInstore;
    }
}
