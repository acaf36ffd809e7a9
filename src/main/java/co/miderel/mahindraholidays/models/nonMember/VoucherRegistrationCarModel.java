package co.miderel.mahindraholidays.models.nonMember;

/**
 * One car make or car model offered in the voucher registration master data.
 */
public class VoucherRegistrationCarModel {
}
