package co.miderel.mahindraholidays.models

import android.os.Bundle

import java.io.Serializable

/**
 * Bundle is not Serializable, so it is excluded from serialization and is not restored.
 */
class ResortsWithDates(
    val resortId: Int,
    val checkInDate: String,
    val checkOutDate: String,
    @Transient val confirmationBundle: Bundle
) : Serializable
