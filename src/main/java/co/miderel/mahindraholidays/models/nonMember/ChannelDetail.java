package co.miderel.mahindraholidays.models.nonMember;

import co.miderel.mahindraholidays.models.SupportChannelDataModel;

/**
 * A support office in the non-member channel list; the same record as the member one.
 */
public class ChannelDetail extends SupportChannelDataModel {
}
