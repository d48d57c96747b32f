// Stand-in for the host platform: base of designer property dialog plugins.
package kd.bos.designer.property;

import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractPropertyPlugin extends AbstractFormPlugin {
}
