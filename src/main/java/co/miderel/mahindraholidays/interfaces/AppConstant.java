/*
 * Holds shared constants: two password checks and the enums that carry season, slide, payment and
 * payability states.
 */
package co.miderel.mahindraholidays.interfaces;

import java.util.regex.Pattern;

/**
 * Fixed values shared by the screens.
 */
public interface AppConstant {

    /**
     * Whole-text match: the password holds at least one digit.
     */
    String PATTERN_NUMBER = ".*\\d.*";

    /**
     * Found anywhere: a character that is neither a letter, a digit nor white space.
     */
    Pattern REGX_SPECIAL = Pattern.compile("[^A-Za-z0-9\\s]");

    /**
     * Season colours; stored season codes are 0 PURPLE, 1 RED, 2 WHITE, 3 BLUE.
     */
    enum Season {
        /**
         * The first four ordinals equal the stored season codes, so inserting a constant before
         * BLUE would shift that mapping.
         */
        PURPLE, RED, WHITE, BLUE, NO_SEASON, Empty
    }

    enum SlidePosition {
        UP, DOWN
    }

    enum PAYMENT_TYPE {
        ADVANCE, DUE, OVERDUE
    }

    /**
     * Passed between screens by ordinal.
     */
    enum PAYMENT_PAYABLE_TYPE {
        /**
         * Adding a constant anywhere but the end changes the ordinals that other screens read
         * back.
         */
        NORMAL, FORCLOSURE, PROPORTIONAL
    }
}
