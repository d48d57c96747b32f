// Stand-in for the host platform: the view a plugin works on.
package kd.bos.form;

import kd.bos.form.control.Control;

public interface IFormView {
    FormShowParameter getFormShowParameter();

    <T extends Control> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    IPageCache getPageCache();

    void returnDataToParent(Object data);

    void close();
}
