/*
 * Stand-in for the platform's trace helper: the trace id of the current request context.
 */
package kd.bos.trace.util;

import kd.bos.context.RequestContext;

public class TraceIdUtil {

    public static String getCurrentTraceIdString() {
        return RequestContext.get().getTraceId();
    }
}
