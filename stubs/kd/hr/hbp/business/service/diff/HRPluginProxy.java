// Stand-in for the host platform: finds the registered extensions of an extension point.
package kd.hr.hbp.business.service.diff;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Function;
import java.util.stream.Collectors;

public class HRPluginProxy<T> {
    private final Class<T> type;

    public HRPluginProxy(Object entity, Class<T> type, String extPoint, Object param) {
        this.type = type;
    }

    /** The implementations registered for java.util.ServiceLoader on the context class loader. */
    public List<T> getPlugins() {
        List<T> plugins = new ArrayList<>();
        ServiceLoader.load(type, Thread.currentThread().getContextClassLoader()).forEach(plugins::add);
        return plugins;
    }

    public <R> List<R> callReplace(Function<T, R> call) {
        return getPlugins().stream().map(call).collect(Collectors.toList());
    }
}
