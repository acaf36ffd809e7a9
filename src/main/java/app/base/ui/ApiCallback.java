/*
 * Declares one callback type shared by every screen and task that sends requests, made only of
 * empty default methods, so an implementer needs to override nothing. The one-argument request
 * hooks are never called from here; they run only where a caller invokes them by name. The single
 * entry onApiResponse forwards each reply, in one fixed order, to every three-argument hook. A
 * class that overrides several of those hooks therefore sees the same reply once per overridden
 * hook.
 */
package app.base.ui;

/**
 * Callback of every screen and task that sends requests. Screens name their request hook
 * (void NAME(int requestCode)) and their response hook
 * (void NAME(boolean success, int requestCode, Object response)) differently, so each name is
 * declared here, open and empty; a screen or task overrides one of each, and the response entry passes
 * a reply on to all the response hooks.
 */
public interface ApiCallback {

    /**
     * Request hook with an empty body. Overriding it has an effect only where a caller invokes it
     * by this name, since onApiResponse calls none of the one-argument hooks.
     */
    default void onRequest(int requestCode) {
    }

    /**
     * Response entry: VolleyErrorListener and the request callbacks report here; response is the
     * parsed reply, or the error (String, ErrorModel, VolleyError) when success is false.
     */
    default void onApiResponse(boolean success, int requestCode, Object response) {
        // Overridden hooks run in the order below for one reply, updateUi first and onDataResponse
        // last. A hook that throws stops every hook after it from seeing the reply.
        updateUi(success, requestCode, response);
        handleResponse(success, requestCode, response);
        onResponse(success, requestCode, response);
        onRequestResult(success, requestCode, response);
        onUiUpdate(success, requestCode, response);
        onApiResult(success, requestCode, response);
        onServiceResponse(success, requestCode, response);
        onResult(success, requestCode, response);
        onDialogResult(success, requestCode, response);
        onDataDelivered(success, requestCode, response);
        onTaskCompleted(success, requestCode, response);
        // This is the three-argument fetchData. The one-argument fetchData(int) is a request hook
        // and is not reached from here; the argument list decides which overload runs.
        fetchData(success, requestCode, response);
        onRequestResponse(success, requestCode, response);
        onDataLoaded(success, requestCode, response);
        handlePaymentResponse(success, requestCode, response);
        onPlayerStateChanged(success, requestCode, response);
        onStateChanged(success, requestCode, response);
        onDataResponse(success, requestCode, response);
    }

    /**
     * From here to onRequestStatus, every hook has the same signature and the same empty body, so
     * choosing one changes nothing beyond the call site that invokes it.
     */
    default void getData(int requestCode) {
    }

    default void callApi(int requestCode) {
    }

    default void fetchData(int requestCode) {
    }

    default void requestData(int requestCode) {
    }

    default void loadData(int requestCode) {
    }

    default void sendRequest(int requestCode) {
    }

    default void performRequest(int requestCode) {
    }

    default void makeRequest(int requestCode) {
    }

    /**
     * Overloads the three-argument updateUi, but only that one is reached from onApiResponse.
     */
    default void updateUi(int requestCode) {
    }

    default void onApiError(int requestCode) {
    }

    default void requestContactDetails(int requestCode) {
    }

    default void onAction(int requestCode) {
    }

    default void dispatchRequest(int requestCode) {
    }

    default void fetchStaticContent(int requestCode) {
    }

    default void onItemSelected(int requestCode) {
    }

    default void submitRequest(int requestCode) {
    }

    default void submitJoinRequest(int requestCode) {
    }

    default void executeTask(int requestCode) {
    }

    default void sendSaveRequest(int requestCode) {
    }

    default void onNotificationClicked(int requestCode) {
    }

    default void onPaymentClicked(int requestCode) {
    }

    default void onDocumentClick(int requestCode) {
    }

    default void onListItemClick(int requestCode) {
    }

    default void onHoldDateClick(int requestCode) {
    }

    default void initiatePayment(int requestCode) {
    }

    default void fetchServiceRequests(int requestCode) {
    }

    default void onResortSelected(int requestCode) {
    }

    default void requestResortContact(int requestCode) {
    }

    default void onTaskError(int requestCode) {
    }

    default void requestLoginToken(int requestCode) {
    }

    default void onPlaybackStateChanged(int requestCode) {
    }

    default void startRequest(int requestCode) {
    }

    default void onIndexChanged(int requestCode) {
    }

    default void clearDocument(int requestCode) {
    }

    default void onResortClick(int requestCode) {
    }

    default void onWishListClick(int requestCode) {
    }

    default void requestAboutData(int requestCode) {
    }

    default void requestVoucher(int requestCode) {
    }

    default void requestPage(int requestCode) {
    }

    default void loadResortData(int requestCode) {
    }

    default void requestStories(int requestCode) {
    }

    default void onRequestStatus(int requestCode) {
    }

    /**
     * First hook run by onApiResponse. On failure, response holds the error object rather than a
     * parsed reply, so an override checks success before casting.
     */
    default void updateUi(boolean success, int requestCode, Object response) {
    }

    default void handleResponse(boolean success, int requestCode, Object response) {
    }

    default void onResponse(boolean success, int requestCode, Object response) {
    }

    default void onRequestResult(boolean success, int requestCode, Object response) {
    }

    default void onUiUpdate(boolean success, int requestCode, Object response) {
    }

    default void onApiResult(boolean success, int requestCode, Object response) {
    }

    default void onServiceResponse(boolean success, int requestCode, Object response) {
    }

    default void onResult(boolean success, int requestCode, Object response) {
    }

    default void onDialogResult(boolean success, int requestCode, Object response) {
    }

    default void onDataDelivered(boolean success, int requestCode, Object response) {
    }

    default void onTaskCompleted(boolean success, int requestCode, Object response) {
    }

    default void fetchData(boolean success, int requestCode, Object response) {
    }

    default void onRequestResponse(boolean success, int requestCode, Object response) {
    }

    default void onDataLoaded(boolean success, int requestCode, Object response) {
    }

    default void handlePaymentResponse(boolean success, int requestCode, Object response) {
    }

    default void onPlayerStateChanged(boolean success, int requestCode, Object response) {
    }

    default void onStateChanged(boolean success, int requestCode, Object response) {
    }

    /**
     * Last hook run by onApiResponse, after every other response hook has returned for the same
     * reply.
     */
    default void onDataResponse(boolean success, int requestCode, Object response) {
    }
}
