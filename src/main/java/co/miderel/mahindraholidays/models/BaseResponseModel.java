package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.models.nonMember.BaseModel;

/**
 * Base of the member responses that carry the common envelope (status, responseCode,
 * responseMessage); the same envelope as the non-member responses.
 */
public class BaseResponseModel extends BaseModel {
}
