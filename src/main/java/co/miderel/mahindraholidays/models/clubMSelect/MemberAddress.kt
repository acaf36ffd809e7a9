/*
 * Holds a member's postal address as mutable strings that all start empty, and is
 * Java-Serializable.
 */
package co.miderel.mahindraholidays.models.clubMSelect

import java.io.Serializable

class MemberAddress : Serializable {
    var pinCode: String = ""
    var countryName: String = ""
    var stateName: String = ""
    var cityName: String = ""
    var areaName: String = ""
    var streetName: String = ""
    var doorNo: String = ""
}
