/*
 * Shows the stored user profile (picture, name, email, phone) and turns taps on back, the
 * toolbar's right icon and the password row into navigation. Taps only ask HomeViewModel for an
 * event. The fragment observes those HomeEvent values and either pops the back stack or swaps in
 * another fragment with a slide animation. Dependencies are injected at construction, and the view
 * model is fetched before the click listeners are attached. While the fragment is started, the
 * navigation drawer is locked.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView

import javax.inject.Inject

class ProfileFragment:BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {

    /**
     * Stays null until attachViewModel runs. Callers reach it through ?. so a call made before
     * then does nothing.
     */
    private var homeViewModel: HomeViewModel?=null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr


   init {
       // Runs when the fragment object is constructed, so viewModelFactory and sharedPrefMgr are
       // set before onCreateView and every later lifecycle callback reads them.
       ComponentFactory.createComponent<ScreenComponent>(ScreenComponent::class).inject(this)
   }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is fetched before the listeners are attached, so no tap can reach a null
        // homeViewModel.
        attachViewModel()
        initializeViews()
    }

    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener (this)
        requireView().findViewById<ImageView>(R.id.tolBarRight).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.updatePassword).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // No branch navigates directly; it only requests an event, and startObservingNavigation
        // acts on it. A null view matches no branch and is ignored.
        when(v?.id){
            com.mischiefmaker.R.id.back ->{
                homeViewModel?.popStack()
            }
            com.mischiefmaker.R.id.tolBarRight ->{
                homeViewModel?.showEditProfile()
            }
            com.mischiefmaker.R.id.updatePassword ->{
                homeViewModel?.showupdatePassword()
            }
        }
    }

    override fun attachViewModel() {
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun startObservingNavigation() {
        // The !! throws if attachViewModel has not run yet, so this must be called after it. The
        // observer is tied to this fragment's lifecycle.
        homeViewModel?.nav_event!!.observe(this, Observer {viewEvent->
            //handling screen navigating events
            viewEvent.eventIfNotHandled.let {
                // Any value other than the three handled events, including null, falls to else and
                // is only logged.
                when(it){
                    is HomeEvent.PopStack ->{
                        popStack()
                    }
                    is HomeEvent.EditProfile ->{
                        replaceFragmentWithSlideAnimation(EditProfileFragment(),com.mischiefmaker.R.id.main_container,true,false)
                    }
                    is HomeEvent.UpdatePassword ->{
                        replaceFragmentWithSlideAnimation(UpdatePassword(),com.mischiefmaker.R.id.main_container,true,false)
                    }
                    else ->{
                        Applog.e("PROFILE FRAGMENT", "****UN HANDELD EVENT")
                    }
                }
            }
        })
    }

    override fun initializeComponents() {
        getProfileFromLocalandSets()
    }

    private fun getProfileFromLocalandSets() {
        // The profile may be null. Every field is read through ?., so a missing profile leaves the
        // texts null and, through the provider check below, keeps the password row visible.
        val profileModel = sharedPrefMgr.getProfile()
        val options: RequestOptions = RequestOptions()
        // The !! throws if the fragment is not attached to an activity when this runs.
        options.placeholder(ContextCompat.getDrawable(activity!!, R.drawable.dummy_profile))
        AppClass.appComponent.glide().load(profileModel?.profileImage).apply(options).into(requireView().findViewById<RoundedImageView>(R.id.profileImage))
        requireView().findViewById<TextView>(R.id.userName).text = profileModel?.fullname
        requireView().findViewById<TextView>(R.id.userEmail).text = profileModel?.email
        requireView().findViewById<TextView>(R.id.userMobileNumber).text = profileModel?.phone
        // Password update is only offered to accounts without an external login provider
        if(profileModel?.provider == null){
            requireView().findViewById<RelativeLayout>(R.id.updatePasswordRR).visible()
        }
        else{
            requireView().findViewById<RelativeLayout>(R.id.updatePasswordRR).gone()
        }

    }

    override fun onStart() {
        super.onStart()
        // Paired with the unlock in onStop, so the drawer is locked only between start and stop of
        // this screen. A null nav view model skips the call.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }
}
