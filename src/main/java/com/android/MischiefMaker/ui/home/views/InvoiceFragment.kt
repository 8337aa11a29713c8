/*
 * Shows the price breakdown for the Event handed to newInstance and runs a Stripe card-selection
 * and purchase flow for it. The proceed button sets up the Stripe customer session and
 * configuration, then opens the payment-method picker for a result. onActivityResult reads the
 * chosen method's id and opens a confirmation dialog, and its Yes button sends the card id and
 * event id to InvoiceViewModel.submitKeyCode. When the view model emits OnEventJoined, the
 * fragment pops itself off the stack. Injection in onAttach must run before viewModel is first
 * read, because the lazy getter needs the injected factory.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.popStack
import com.android.MischiefMaker.stripe.MMEphemeralKeyProvider
import com.android.MischiefMaker.ui.home.event.InvoiceNavEvents
import com.android.MischiefMaker.ui.home.factory.InvoiceVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.InvoiceViewModel
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration
import com.stripe.android.view.PaymentMethodsActivity

import javax.inject.Inject

import org.json.JSONObject

class InvoiceFragment : BaseFragment() {
    // to fetch ephemeral key
    @Inject
    lateinit var emperialProvider: MMEphemeralKeyProvider

    /**
     * Request code for the picker launch; onActivityResult ignores results that carry any other
     * code.
     */
    private val STRIPE_CARD_REQUEST_MY_EVENTS = 3333
    // initializing view model
    val viewModel by lazy { ViewModelProvider(this, factory).get(InvoiceViewModel::class.java) }
    /**
     * Set only through newInstance; every amount below is read from it, so a null event gives null
     * or 0.0 values.
     */
    var event : Event ?= null


    // view model factory called for initialization
    @Inject
    lateinit var factory: InvoiceVMFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }

    override fun initializeComponents() {


        observeDataEvents(viewModel)
        setupListeners()

        // Price is printed unformatted, so 12.5 shows as $12.5, while the fields below are
        // rounded.
        view!!.findViewById<TextView>(R.id.tvAmount).text =
            "$" + event?.lokiPointAndPayment?.price.toString()

        // %.2f rounds to two decimals, so 3.456 shows as $3.46, and a null fee shows as $0.00.
        view!!.findViewById<TextView>(R.id.tvHandlingFee).text =
            "$" + String.format("%.2f", event?.lokiPointAndPayment?.handling_fees ?: 0.0).toString()

        view!!.findViewById<TextView>(R.id.tvTotal).text =
            "$" + String.format("%.2f", event?.lokiPointAndPayment?.total ?: 0.0).toString()

        // Unlike the other amounts, the service fee gets neither a dollar sign nor rounding.
        view!!.findViewById<TextView>(R.id.tvServiceFee).text =
            event?.lokiPointAndPayment?.service_fee.toString()

        view!!.findViewById<TextView>(R.id.tvNetTotal).text =
            "$" + String.format("%.2f", event?.lokiPointAndPayment?.net_total ?: 0.0).toString()

    }

    override fun setupListeners() {
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener {
            screenTransactions().popStack()
        }
        view!!.findViewById<Button>(R.id.proceed).setOnClickListener {
            // Both are set on every tap, just before the picker opens, because Stripe's
            // PaymentMethodsActivity reads the customer session and configuration.
            CustomerSession.initCustomerSession(emperialProvider)
            PaymentConfiguration.init("pk_live_YOUR_PUBLISHABLE_KEY")
            val intent = PaymentMethodsActivity.newIntent(context)
            startActivityForResult(intent, STRIPE_CARD_REQUEST_MY_EVENTS)
        }

        // Only OnEventJoined is handled, by leaving this screen once the purchase has gone
        // through; other event types are ignored.
        viewModel.obEvens.observeForever {

            when (it.data) {

                is InvoiceNavEvents.OnEventJoined -> {
                    screenTransactions().popStack()

                }

            }
        }
    }

    override fun attachViewModel() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fr_invioice, container, false)
    }


    companion object {
        fun newInstance(event: Event?): InvoiceFragment {
            val frag = InvoiceFragment()
            frag.event = event
            return frag
        }
    }

    /**
     * Submits only for a non-empty card id; a null event sends an empty string as the event id.
     */
    private fun paymentConfirmationDialog(context: Context, cardID: String?, event : Event?) {

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Confirm Purchase")
        builder.setMessage("Are you sure you want to proceed?")
        builder.setCancelable(false)

        builder.setPositiveButton("Yes") { dialogInterface, which ->
            if(cardID != null && cardID.isNotEmpty()) {
                viewModel.submitKeyCode(cardID, event?.id ?: "")
            } else {
                showToast("Please try again.")
            }
            dialogInterface.dismiss()

        }

        builder.setNegativeButton("No") { dialogInterface, which ->
            dialogInterface.dismiss()
        }
        builder.show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so any result with this request code and non-null data is
        // parsed.
        if (requestCode == STRIPE_CARD_REQUEST_MY_EVENTS && data != null) {

            var jsonObj : JSONObject? = null
            val resultJSON = data.getStringExtra("selected_payment")
            try {
                // A missing extra parses as an empty object, which has no id, so nothing happens;
                // malformed JSON lands in the catch and the result is dropped silently.
                jsonObj = JSONObject(resultJSON ?: "{}")
                if(jsonObj.has("id")){
                    val id = jsonObj.getString("id")
                    if(id != null && !id.isEmpty()){
                        // Context is null once the fragment is detached, and then the dialog is
                        // skipped.
                        context?. let {
                            paymentConfirmationDialog(it, jsonObj!!.getString("id"), event )
                        }

                    }
                }
            } catch (e: Exception) {
                return
            }
        }
    }

}
