/*
 * Runs view models and providers against a StubServer on STUB_PORT under Robolectric. The tests
 * cover mailing feedback, loading and filtering transactions, and loading details, marking a
 * transaction ineligible and failing when signed out. Before each test, the server gets four
 * transactions for account a1 and user u1 is signed in. The user is cleared afterwards because it
 * lives in a shared companion field.
 */
package com.zenrador.fismobile

import androidx.databinding.Observable
import com.zenrador.fismobile.common.util.AccessRight
import com.zenrador.fismobile.repository.model.account.Account
import com.zenrador.fismobile.repository.model.transaction.TransactionStatus
import com.zenrador.fismobile.viewmodel.UserAwareLoadableRequest
import com.zenrador.fismobile.viewmodel.information.FeedbackViewModel
import com.zenrador.fismobile.viewmodel.transaction.TransactionDetailsViewModel
import com.zenrador.fismobile.viewmodel.transaction.TransactionViewModel
import g0.FilterLabels
import j0.Participant
import j0.User
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import w0.LabeledFilterItem

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val participant = Participant(setOf(AccessRight.MarkAsInEligible))
    private lateinit var stub: StubServer

    /**
     * Builds one backend transaction as JSON. labels holds the English type and status texts split
     * at the slash, as in "Card/Approved", and an empty fx reads as no claim status.
     */
    private fun transaction(id: String, date: String, type: String, status: String, fx: String, labels: String) = JSONObject(
        """{"id":"$id","date":"$date","transactionType":"$type","status":"$status","fxClaimStatus":"$fx","translations":{"en":
        {"translatedTransactionType":"${labels.substringBefore("/")}","translatedTransactionStatus":"${labels.substringAfter("/")}"}}}"""
    )

    @Before
    fun startStub() {
        stub = StubServer(STUB_PORT)
        // t2 needs a receipt and has a submitted claim, so it shows as pending. t3 needs a receipt
        // and has no claim, so it needs action.
        stub.transactions["a1"] = mutableListOf(
            transaction("t1", "2023-05-02", "CARD", "APPROVED", "", "Card/Approved"),
            transaction("t2", "2024-01-10", "CLAIM", "RECEIPT_NEEDED", "SUBMITTED", "Claim/Pending"),
            transaction("t3", "2024-03-15", "CARD", "RECEIPT_NEEDED", "", "Card/Action needed"),
            transaction("t4", "2024-06-01", "CARD", "PENDING", "", "Card/Pending"),
        )
        // The participant holds MarkAsInEligible, which the details test relies on.
        UserAwareLoadableRequest.user = User("u1", "token", participant)
    }

    @After
    fun stopStub() {
        stub.stop()
        // Cleared because the user is static and would otherwise carry over into later tests.
        UserAwareLoadableRequest.user = null
    }

    @Test
    fun feedbackIsMailed() {
        val viewModel = FeedbackViewModel(app, app.sendGridProvider)
        // getOrThrow rethrows any failure of the send, so an error fails the test here.
        viewModel.feedbackRequest.await { viewModel.send("Works well") }.getOrThrow()
        // single also checks that exactly one mail reached the server.
        val mail = stub.mails.single()
        val to = mail.getJSONArray("personalizations").getJSONObject(0).getJSONArray("to").getJSONObject(0)
        assertEquals("feedback@mail.example automationuser@mail.example", to["email"].toString() + " " + mail.getJSONObject("from")["email"])
        assertEquals("[prod.com.ffga.fismobile] Feedback 25.08.00 (250800)", mail.getString("subject"))
        val text = mail.getJSONArray("content").getJSONObject(0).getString("value")
        // Only the start and the end of the body are checked; the lines between are not pinned.
        assertTrue(text, text.startsWith("Application: com.ffga.fismobile\n") && text.endsWith("Feedback:\nWorks well"))
    }

    @Test
    fun transactionsLoadWithFiltersThatNarrowTheList() {
        val viewModel = TransactionViewModel(app.transactionsProvider, Account("a1"), false)
        var changed = 0
        // Keeps the id of the last property of the view state that changed.
        viewModel.state.value!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) { changed = propertyId }
        })
        // Loading also builds the filter groups checked below.
        val transactions = viewModel.transactionRequest.await(viewModel::loadTransactions).getOrThrow()
        assertEquals(listOf("t1", "t2", "t3", "t4"), transactions.map { it.id })
        assertEquals(43, changed)
        val groups = viewModel.filters
        assertEquals(listOf(FilterLabels.fb, FilterLabels.eb, FilterLabels.db), groups.map { it.label })
        // Years come newest first, and types and statuses appear once each, so t4's Pending merges
        // with t2's.
        assertEquals(
            listOf(listOf("2024", "2023"), listOf("Card", "Claim"), listOf("Approved", "Pending", "Action needed")),
            groups.map { group -> group.items.map { (it as LabeledFilterItem).label } },
        )
        // Selecting 2024, Card and Pending leaves only t4: t1 is from 2023, t2 is a claim and t3
        // needs action.
        groups[0].items[0].selected = true
        groups[1].items[0].selected = true
        groups[2].items[1].selected = true
        assertEquals(listOf("t4"), viewModel.applyFilters(transactions).map { it.id })
    }

    @Test
    fun detailsLoadAndMarkTheTransactionIneligibleForTheSignedInUserOnly() {
        // Gives t1 an English description on the server.
        stub.additionalInfo["t1"] = mapOf("en" to "Pharmacy")
        val viewModel = TransactionDetailsViewModel(app.transactionsProvider, participant)
        viewModel.account = Account("a1")
        // The first loaded transaction is t1.
        viewModel.transaction = viewModel.transactionRequest.await(viewModel::loadTransactions).getOrThrow()[0]
        assertEquals("Pharmacy", viewModel.additionalInfoRequest.await(viewModel::loadAdditionalInfo).getOrThrow().description)
        // True with MarkAsInEligible, and false for a participant with no rights.
        assertTrue(viewModel.canAllowMarkasineligible())
        assertFalse(TransactionDetailsViewModel(app.transactionsProvider, Participant(emptySet())).canAllowMarkasineligible())

        // Adjudicating t1 changes its status on the server, so the reload returns it as
        // INELIGIBLE.
        viewModel.adjudicatecardRequest.await(viewModel::adjudicatecard).getOrThrow()
        val reloaded = viewModel.transactionRequest.await(viewModel::loadTransactions).getOrThrow()
        assertEquals(TransactionStatus.INELIGIBLE, reloaded[0].status)

        // With nobody signed in, the load fails with the IllegalStateException that checkNotNull
        // throws. The failure arrives as the Result's exception and is not thrown.
        UserAwareLoadableRequest.user = null
        assertTrue(viewModel.transactionRequest.await(viewModel::loadTransactions).exceptionOrNull() is IllegalStateException)
    }
}
