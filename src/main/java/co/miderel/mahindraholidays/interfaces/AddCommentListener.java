/*
 * Callback that passes the position whose add-more-comments control was clicked.
 */
package co.miderel.mahindraholidays.interfaces;

public interface AddCommentListener {
    void onAddMoreCommentClicked(int position);
}
