/*
 * Extends BaseModelCM and is Serializable; data holds an MsDataDetails and stays null until
 * assigned.
 */
package co.miderel.mahindraholidays.models

import com.miderel.model.BaseModelCM

import java.io.Serializable

data class ClubMsKitModel(
    var `data`: MsDataDetails? = null
) : BaseModelCM(), Serializable
