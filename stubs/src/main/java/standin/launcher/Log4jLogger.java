/*
 * Forwards each Mixin log call to the log4j logger of the same name, matching each Mixin level to
 * the log4j level of that name.
 */
package standin.launcher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/** Part of the stand-in launcher: Mixin's log, passed on to log4j, so that Mixin's errors are seen. */
final class Log4jLogger extends LoggerAdapterAbstract {

    private final Logger logger;

    Log4jLogger(String name) {
        super(name);
        logger = LogManager.getLogger(name);
    }

    private static org.apache.logging.log4j.Level level(Level level) {
        return org.apache.logging.log4j.Level.valueOf(level.name());
    }

    @Override public String getType() { return "log4j"; }

    @Override
    public void catching(Level level, Throwable t) {
        logger.catching(level(level), t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        logger.log(level(level), message, params);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        logger.log(level(level), message, t);
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        return logger.throwing(t);
    }
}
