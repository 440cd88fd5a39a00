/*
 * A signed-in user: the id used in logs, the bearer token sent with backend requests, and the
 * participant's rights.
 */
package j0

data class User(val id: String, val token: String, val participant: Participant)
