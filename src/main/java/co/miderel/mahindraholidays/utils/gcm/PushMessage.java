package co.miderel.mahindraholidays.utils.gcm;

import java.io.Serializable;

/**
 * A received push message as handed between components in an intent ("PUSH_MODEL").
 */
public class PushMessage implements Serializable {
}
