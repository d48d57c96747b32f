// Stand-in for the host platform: a logger writing to the console.
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    /** Each "{}" of the format takes the next argument. */
    public void info(String format, Object... args) {
        StringBuilder text = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            text.append(format, from, at).append(arg);
            from = at + 2;
        }
        System.err.println("INFO " + name + " - " + text.append(format.substring(from)));
    }

    public void error(String message, Throwable error) {
        System.err.println("ERROR " + name + " - " + message + " " + error);
    }
}
