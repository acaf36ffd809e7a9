/*
 * Response envelope extending BaseModel whose data field holds the list of channel details.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class SupportOfficeResponseModel extends BaseModel {
    private ChannelListModel data;

    public ChannelListModel getData() {
        return data;
    }

    public void setData(ChannelListModel data) {
        this.data = data;
    }
}
