package com.ez.mu.itf;

/**
 * Keys of the result a request command returns, and the statuses of a request.
 */
public interface RequestConstants {

	enum AnalysisRequestReturnKeys {
		/** the Integer id the server gave to the request */
		ANALYSIS_KEY_REQUEST_ID,
		/** the {@link RequestStatus} of the request */
		RETURN_KEY_STATUS
	}

	/**
	 * The values a result holds under RETURN_KEY_STATUS.
	 */
	enum RequestStatus {
		STATUS_ACTIVE, STATUS_PENDING, STATUS_DENIED, STATUS_ERROR
	}
}
