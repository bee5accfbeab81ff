package com.zalrivel.spidy.logik;

import java.util.HashMap;

/**
 * Simple console logger with helpers for measuring execution time.
 */
public class Log {

    private static HashMap<String, Long> TIMELOGER = new HashMap<String, Long>();
    private static HashMap<String, Long> TIMELOGER_NANO = new HashMap<String, Long>();

    public static void d(Object desc) {
        System.out.println(desc);
    }

    /**
     * You should start init before you will cheak time of work your methods
     * 
     * @param val
     * this is tag name - you can use anything for diferet cheaking.
     */
    public static void init(String val) {
        // Overwrites any earlier start time stored under the same tag.
        TIMELOGER.put(val, System.currentTimeMillis());
    }

    /**
     * You can cheak time of work any methods using this method with tag. Before
     * .. you start initializate this tag much using method init(val)
     * 
     * @param val
     * this is tag name - you can use anything for diferet cheaking
     */
    public static void cheak(String val) {

        // Needs a prior init with this tag. Otherwise get returns null and unboxing it throws
        // NullPointerException.
        System.out.println(val + "  " + (System.currentTimeMillis() - TIMELOGER.get(val)));
    }

    /**
     * Uses its own map, so nano tags never clash with init tags.
     */
    public static void initNano(String val) {
        TIMELOGER_NANO.put(val, System.nanoTime());
    }

    public static void cheakNano(String val) {
        System.out.println(val + "  " + (System.nanoTime() - TIMELOGER_NANO.get(val)));
    }

    /**
     * Like to cheak(val) but show work time only if it is greater than `min`.
     * 
     * @param val
     * is tag name.
     * @param min
     * is minimum level for show time of work.
     */
    public static void cheak(String val, int min) {
        // Same precondition as cheak(val). Prints nothing when the elapsed time is at most min.
        long time = (System.currentTimeMillis() - TIMELOGER.get(val));
        if (time > min) {
            System.out.println(val + "  " + time);
        }
    }

}
