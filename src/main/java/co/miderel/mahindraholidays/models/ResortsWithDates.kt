package co.miderel.mahindraholidays.models

import android.os.Bundle

import java.io.Serializable

/**
 * Bundle is not Serializable, so serializing this object fails at runtime.
 */
class ResortsWithDates(
    val resortId: Int,
    val checkInDate: String,
    val checkOutDate: String,
    val confirmationBundle: Bundle
) : Serializable
