/*
 * Holds current temperature, best-time, winter and summer values as strings inside a nested data
 * object, which stays null until assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class ResortTemperatureModel extends BaseModelCM {

    public TemperatureData data;

    public static class TemperatureData {

        public String currentTemperature;
        public String bestTime;
        public String winter;
        public String summer;
    }
}
