package co.miderel.mahindraholidays.utils;

/**
 * A unit of work passed around to be run later.
 */
public abstract class ActionHandler {
    /*
     * Performs the action.
     */
    public abstract void run();

}
