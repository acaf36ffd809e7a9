/*
 * Plain Serializable holder for one way of reaching a resort, filled through setters and read
 * through getters. Because it is Serializable, it can be passed whole between screens.
 */
package co.miderel.mahindraholidays.models.resortDetails;

import co.miderel.mahindraholidays.Fragments.ResortDetailWayToReachFragment;

import java.io.Serializable;

/**
 * One way to reach a resort (by road, train or flight): the place it starts from, its distance
 * and how long it takes.
 */
public class ResortWayToReach implements Serializable {
    /**
     * The travel mode is an enum declared in ResortDetailWayToReachFragment, so this model depends
     * on that fragment class.
     */
    private ResortDetailWayToReachFragment.BestWayToReachTypes type;
    private String title;
    /**
     * Distance and duration are display text, not numbers; nothing here parses or converts them.
     */
    private String distance;
    private String duration;

    public ResortDetailWayToReachFragment.BestWayToReachTypes getType() {
        return type;
    }

    public void setType(ResortDetailWayToReachFragment.BestWayToReachTypes type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
