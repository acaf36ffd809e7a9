/*
 * Holds the payload of a contest-list response: the contest entries plus an image path, a title
 * and a link string, each filled by Gson from its JSON key.
 */
package co.miderel.mahindraholidays.models.contestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContestListData {

    /**
     * Gson matches this key case-sensitively as lower-case "contestimagepath".
     */
    @SerializedName("contestimagepath")
    @Expose
    private String contestimagepath;
    /**
     * Read from the PascalCase key "ContestList", unlike the snake_case keys inside each entry; it
     * stays null if the key is missing.
     */
    @SerializedName("ContestList")
    @Expose
    private List<ContestList> contestList = null;

    /**
     * Read from "Title" with a capital T; a lower-case "title" key would not match.
     */
    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * Held as a plain string; no URL format is checked.
     */
    @SerializedName("TncLink")
    @Expose
    private String tncLink;

    public List<ContestList> getContestList() {
        return contestList;
    }

    public void setContestList(List<ContestList> contestList) {
        this.contestList = contestList;
    }

    public String getContestimagepath() {
        return contestimagepath;
    }

    public void setContestimagepath(String contestimagepath) {
        this.contestimagepath = contestimagepath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTncLink() {
        return tncLink;
    }

    public void setTncLink(String tncLink) {
        this.tncLink = tncLink;
    }
}
