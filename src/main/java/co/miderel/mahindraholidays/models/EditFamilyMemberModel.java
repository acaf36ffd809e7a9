/*
 * Declares no members of its own; it only inherits BaseModelCM's and is Serializable.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class EditFamilyMemberModel extends BaseModelCM implements Serializable{
}
