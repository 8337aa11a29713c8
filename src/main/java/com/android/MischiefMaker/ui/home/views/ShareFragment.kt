/*
 * Shows a share screen with three actions: sharing a store link through the Facebook app or its
 * web sharer, going back, and opening a scanner that needs the camera permission. onViewCreated
 * injects dependencies and gets the activity-scoped HomeViewModel before it wires the click
 * listeners. onClick routes each tap, and the back and scan actions are passed to HomeViewModel.
 * The request code sent by requestForPermission is matched in onRequestPermissionsResult, which
 * opens the scanner only when every permission was granted. The navigation drawer is locked from
 * onStart until onStop.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.mischiefmaker.R

import javax.inject.Inject

class ShareFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),View.OnClickListener{

    /**
     * Dispatches on the tapped view's id; a null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.shareFbLL ->{
                var intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.mischiefmaker")

                // See if facebook app is installed on user's phone
                var facebookAppFound = false
                // Lists the activities that accept a plain-text SEND; the first whose lowercased
                // package starts with the Facebook prefix is pinned on the intent, so the share
                // goes straight to that app.
                val matches = context!!.packageManager.queryIntentActivities(intent, 0)

                for (info in matches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        intent.setPackage(info.activityInfo.packageName)
                        facebookAppFound = true
                        break
                    }
                }

                // As fallback, launch sharer.php in a browser
                if (!facebookAppFound) {
                    // The fallback replaces the whole intent with a VIEW of the web sharer,
                    // passing the store link as its u parameter; the SEND extras are not carried
                    // over.
                    var sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + "https://play.google.com/store/apps/details?id=com.mischiefmaker"
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl))
                }

                startActivity(intent)
            }
            // Back is passed to the view model rather than popping the fragment here.
            R.id.back  -> homeViewModel?.popStack()

            R.id.scanQR->{
                var permission  =   arrayOf(
                    Manifest.permission.CAMERA
                )

                // Opens the scanner at once if the camera is already granted; otherwise the
                // request carries SHARE_RED_SCANNER_PERMISSION so the result callback can open it.
                if(checkHasPermissions(permission)) {
                    homeViewModel?.openRedScanner()
                }else{
                    requestForPermission(this,permission,Constants.SHARE_RED_SCANNER_PERMISSION)
                }
            }


        }
    }

    /**
     * Filled by the ScreenComponent injection in attachViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays null until attachViewModel runs, which is why every call on it uses the safe-call
     * operator.
     */
    private var homeViewModel: HomeViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.android.MischiefMaker.R.layout.fragment_share, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is attached before the listeners are set, so no click can reach onClick
        // while homeViewModel is still null.
        attachViewModel()
        initializeViews()
    }

    override fun initializeViews() {
        requireView().findViewById<RelativeLayout>(com.android.MischiefMaker.R.id.main_share_container).background  = resources.getDrawable(com.android.MischiefMaker.R.drawable.bg_login)
        requireView().findViewById<ImageView>(com.android.MischiefMaker.R.id.back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(com.android.MischiefMaker.R.id.shareFbLL).setOnClickListener(this)
        requireView().findViewById<ImageView>(com.android.MischiefMaker.R.id.scanQR).setOnClickListener(this)
    }


    override fun initializeComponents() {
    }

    override fun attachViewModel() {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
        // Scoped to the host activity, not this fragment; activity!! throws if the fragment is
        // detached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
   }

    override fun startObservingNavigation() {

        // Observed with the fragment as lifecycle owner; the !! throws if nav_event is null.
        homeViewModel?.nav_event!!.observe(this, object : Observer<BaseEvent<Any>> {
            override fun onChanged(it: BaseEvent<Any>?) {
                // Only PopStack is acted on; every other event is logged.
                it!!.eventIfNotHandled.let { event ->
                    when (event) {
                        is HomeEvent.PopStack -> popStack()
                        else -> {
                            Applog.e("SHARE FRAGMENT", "****UN HANDELD EVENT")
                        }
                    }
                }
            }
        })

    }


    override fun onStart() {
        super.onStart()
        // Locking here and unlocking in onStop keeps the drawer closed only while this screen is
        // started.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }

    private fun checkHasPermissions(permission : Array<String>) : Boolean{
        // Starts true and any denied entry makes it false; an empty array returns true.
        var hasPermission : Boolean = true

        permission.forEach {
            if(ContextCompat.checkSelfPermission(
                    context!!,
                    it
                )!= PackageManager.PERMISSION_GRANTED){

                hasPermission=false
            }
        }
        return hasPermission
    }

    private fun requestForPermission(attachedFragmentForPermission:Fragment?, permission: Array<String>, requestStatus: Int){
        // With a null fragment nothing is requested, so no result callback follows.
        attachedFragmentForPermission?.requestPermissions(permission, requestStatus)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result counts as not granted; for example, [GRANTED, DENIED] ends as false
        // because of the second entry.
        var permissionsGranted: Boolean = !grantResults.isEmpty()

        for(grant in grantResults){
            if(grant != PackageManager.PERMISSION_GRANTED){
                permissionsGranted = false
            }
        }

        if(permissionsGranted){
            when(requestCode){
                // Only the scanner request code is handled; other codes are ignored, even when
                // granted.
                Constants.SHARE_RED_SCANNER_PERMISSION ->{
                    homeViewModel?.openRedScanner()
                }

            }

        }

        // The base class still receives every result after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
