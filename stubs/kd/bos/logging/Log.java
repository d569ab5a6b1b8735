// Stand-in for the host platform: a log written through java.util.logging.
package kd.bos.logging;

import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void warn(String message) {
        logger.warning(message);
    }
}
