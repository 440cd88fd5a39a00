/*
 * Loads transactions and their details from the backend and asks it to adjudicate a card
 * transaction. Every call appends a path to baseUrl, which therefore must end with a slash, sends
 * the user's token through request and parses the reply with org.json. The two list methods share
 * transactionList and differ only in their path.
 */
package com.zenrador.fismobile.repository.provider

import com.zenrador.fismobile.repository.model.account.Account
import com.zenrador.fismobile.repository.model.transaction.FxClaimStatus
import com.zenrador.fismobile.repository.model.transaction.Transaction
import com.zenrador.fismobile.repository.model.transaction.TransactionAdditionalInfo
import com.zenrador.fismobile.repository.model.transaction.TransactionStatus
import com.zenrador.fismobile.repository.model.transaction.TransactionType
import j0.User
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

class TransactionsProvider(private val baseUrl: String) {
    suspend fun transactions(language: String, user: User, account: Account?) =
        transactionList("transactions", language, user, account)

    suspend fun transactionsDetails(language: String, user: User, account: Account?) =
        transactionList("transactions/details", language, user, account)

    /**
     * Reads only the description field; a reply without that field makes getString throw
     * JSONException.
     */
    suspend fun transactionAdditionalInfo(language: String, user: User, transaction: Transaction) =
        JSONObject(request("${baseUrl}transactions/${transaction.id}/info?lang=$language", user.token))
            .let { TransactionAdditionalInfo(it.getString("description")) }

    /**
     * The "{}" body makes the request a POST and the reply is discarded. In BackendJobsTest, the
     * next load returns the transaction as INELIGIBLE.
     */
    suspend fun adjudicatecardDetails(user: User, transaction: Transaction) {
        request("${baseUrl}transactions/${transaction.id}/adjudicate", user.token, "{}")
    }

    private suspend fun transactionList(path: String, language: String, user: User, account: Account?): List<Transaction> {
        // A null account sends an empty value, as in account=&lang=en.
        val json = JSONArray(request("$baseUrl$path?account=${account?.id.orEmpty()}&lang=$language", user.token))
        // A new formatter on each call means no SimpleDateFormat is shared between calls.
        // Locale.US keeps the parsing of digits independent of the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The list keeps the server's order, and an empty array gives an empty list.
        return List(json.length()) {
            // A missing id, transactionType or status makes getString throw, and an unknown enum
            // name makes valueOf throw IllegalArgumentException, so one bad item fails the whole
            // load. A date such as "2024-01-10" parses to midnight of that day in the default time
            // zone.
            val item = json.getJSONObject(it)
            Transaction(
                item.getString("id"),
                item.optString("date").takeIf(String::isNotEmpty)?.let(dateFormat::parse),
                TransactionType.valueOf(item.getString("transactionType")),
                item.optString("translatedTransactionType").takeIf(String::isNotEmpty),
                TransactionStatus.valueOf(item.getString("status")),
                item.optString("fxClaimStatus").takeIf(String::isNotEmpty)?.let(FxClaimStatus::valueOf),
                item.optString("translatedTransactionStatus").takeIf(String::isNotEmpty),
            )
        }
    }
}
