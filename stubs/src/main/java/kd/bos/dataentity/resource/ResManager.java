/*
 * Stand-in for the platform's resource manager: there is one language here, so a string is
 * returned as the code gives it.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
