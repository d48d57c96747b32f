// Stand-in for the host platform: what a control binds its data from.
package kd.bos.form;

public class BindingContext {
}
