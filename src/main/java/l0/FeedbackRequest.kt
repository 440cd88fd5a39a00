/*
 * A LoadableRequest that carries no value, only success or failure, for sending feedback.
 */
package l0

import com.zenrador.fismobile.viewmodel.LoadableRequest

class FeedbackRequest : LoadableRequest<Unit>()
