/*
 * Supplies Stripe with ephemeral keys by asking UserRepository for one on a main-dispatcher
 * coroutine and forwarding the outcome to the listener Stripe passes in. createEphemeralKey
 * records the API version and listener, then launches the request and reports either the response
 * body as a string or a failure. The class also registers as a PaymentSession listener, but those
 * callbacks have empty bodies.
 */
package com.android.MischiefMaker.stripe

import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.network.Result
import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.EphemeralKeyUpdateListener
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MMEphemeralKeyProvider @Inject constructor(var userRepository: UserRepository) : EphemeralKeyProvider,
    PaymentSession.PaymentSessionListener, CoroutineScope {

    /**
     * Coroutines started with launch use this scope's context through coroutineContext, so they
     * begin on Dispatchers.Main.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    var apiVersion: String = ""
    var keyUpdateListener: EphemeralKeyUpdateListener? = null
    override fun createEphemeralKey(
        apiVersion: String,
        keyUpdateListener: EphemeralKeyUpdateListener
    ) {
        this.apiVersion = apiVersion
        this.keyUpdateListener = keyUpdateListener


        // createEphemeralKey returns at once, and the listener is called later from this coroutine
        // once the repository call completes.
        launch {

            val status = userRepository.getEmperalKey(apiVersion)
            when (status) {

                is Result.Success -> {


                    // A successful result passes the body's string form to the listener.
                    keyUpdateListener.onKeyUpdate(status.body.toString())
                }
                else -> {
                    // Every result other than Result.Success takes this branch and is reported
                    // with code 0 and a fixed message.
                    keyUpdateListener.onKeyUpdateFailure(0, "Ephemeral key request failed")
                }
            }
        }

    }

    override fun onCommunicatingStateChanged(isCommunicating: Boolean) {

    }

    override fun onError(errorCode: Int, errorMessage: String?) {

    }

    override fun onPaymentSessionDataChanged(data: PaymentSessionData) {

    }
}
