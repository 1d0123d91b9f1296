/*
 * Stand-in for the platform's logger: writes to standard error, each {} filled with the next
 * argument.
 */
package kd.bos.logging;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        write("INFO", message, args);
    }

    public void error(String message, Object... args) {
        write("ERROR", message, args);
    }

    /**
     * Writes only the throwable's toString and drops its stack trace, which the platform's logger
     * writes out.
     */
    public void error(String message, Throwable e) {
        write("ERROR", message + " " + e);
    }

    private void write(String level, String message, Object... args) {
        StringBuilder text = new StringBuilder();
        int from = 0;
        int arg = 0;
        int at;
        while ((at = message.indexOf("{}", from)) >= 0 && arg < args.length) {
            text.append(message, from, at).append(args[arg++]);
            from = at + 2;
        }
        text.append(message.substring(from));
        System.err.println("[" + level + "] " + name + " - " + text);
    }
}
