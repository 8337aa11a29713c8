/*
 * Lets the user turn GPS on or off and pick a radius in miles, backed by the "gps" and "radius"
 * entries of the profile held by GPSSettingsViewModel. onAttach injects the view-model factory,
 * and initializeComponents then builds the view model, wires listeners and observers, fills the
 * controls from the profile and themes them. Each switch click and each seek-bar change goes to
 * viewModel.updateProfile. The view model's events make the screen reload the profile values, so a
 * failed update puts the controls back as stored. While the screen is started, the navigation
 * drawer is locked.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.custom.MilesBarProgressChangeListener
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.ui.home.event.GPSSettingsNavEvents
import com.android.MischiefMaker.ui.home.factory.GPSSettingsVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.GPSSettingsViewModel
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.xw.repo.BubbleSeekBar

import javax.inject.Inject

class GPSSettings : BaseFragmentNav<HomeViewModel>(
    HomeViewModel::class.java) {

    /**
     * screenComponent.inject fills this in onAttach, and attachViewModel needs it, so injection
     * has to happen before initializeComponents.
     */
    @Inject
    lateinit var factory: GPSSettingsVMFactory
    private lateinit var viewModel:GPSSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fr_gps_settings,  container, false)
    }

    override fun attachViewModel() {
        viewModel = ViewModelProvider(this,factory).get(GPSSettingsViewModel::class.java)
    }

    override fun startObservingSuccess() {
        // The fragment is the lifecycle owner for this observer, and a null event matches neither
        // branch and changes nothing.
        viewModel.obEvents.observe(this,object : Observer<BaseEvent<GPSSettingsNavEvents>>{
            override fun onChanged(t: BaseEvent<GPSSettingsNavEvents>?) {
                when(t?.eventIfNotHandled){
                    GPSSettingsNavEvents.OnSettingsUpdated -> {
                       setProgress(viewModel.profile)
                    }
                    GPSSettingsNavEvents.OnSettingsUpdateFailed -> {
                        // After a failure the controls are reset from the stored profile, and the
                        // bar's theme must then follow the restored switch state rather than the
                        // one the user clicked.
                        setProgress(viewModel.profile)
                        setSeekbarTheme(requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).isChecked)
                    }
                }
            }
        })
    }

    private fun setProgress(profile : ProfileModel?){
        // The match ignores case, so "1" checks the switch; a missing setting or profile gives
        // null, which never equals "1", so the switch stays unchecked.
        val isGPSEnabled = profile?.settings?.find { value -> value.key == "gps" }?.value
        requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).isChecked = isGPSEnabled.equals("1",true)
        // A stored radius of "25" gives 25.0, so the bar moves to 25 and the label reads "25.0
        // Miles"; a missing value falls back to 0.0.
        val miles = profile?.settings?.find { value -> value.key == "radius" }?.value?.toFloat() ?: 0.0f
        requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setProgress(miles)
        requireView().findViewById<TextView>(R.id.selectedMiles).text = "${(profile?.settings?.find { value -> value.key == "radius" }?.value?.toFloat() ?: 0.0f)} Miles"
    }

    override fun initializeComponents() {
        // The order matters because viewModel is lateinit and only attachViewModel sets it, so
        // every later call depends on this one.
        attachViewModel()
        setupListeners()
        observeDataEvents(viewModel)
        startObservingSuccess()

        val profile = viewModel.profile
        setProgress(profile)
        // The controls are themed from the switch state that setProgress has just applied.
        setSeekbarTheme(requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).isChecked)

        // The first lambda only relabels the miles text; the second sends the value to the view
        // model.
        requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setOnProgressChangedListener(object : MilesBarProgressChangeListener({
            requireView().findViewById<TextView>(R.id.selectedMiles).text = "${it} Miles"
        },{
            // setSeekbarTheme enables the bar only while the switch is on, so radius changes are
            // not sent while GPS is off.
            if(requireView().findViewById<BubbleSeekBar>(R.id.milesBar).isEnabled) {
                viewModel.updateProfile(
                    requireView().findViewById<SwitchCompat>(
                    R.id.gpsSwitch
                ).isChecked,it)
            }
        }){})
        // A switch toggles itself before its click listener runs, so isChecked here is already the
        // new state.
        requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).setOnClickListener {
            setSeekbarTheme(requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).isChecked)
            // This sends the new GPS state together with the radius currently on the bar.
            viewModel.updateProfile(requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).isChecked, requireView().findViewById<BubbleSeekBar>(R.id.milesBar).progressFloat)
        }
    }

    private fun setSeekbarTheme(isEnabled:Boolean){
        // The bar is enabled or disabled even when context is null; only the colours below need a
        // context and are skipped without one.
        requireView().findViewById<BubbleSeekBar>(R.id.milesBar).isEnabled = isEnabled
        if(isEnabled ){
            context?.let {
                requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).trackDrawable = ContextCompat.getDrawable(it,R.drawable.switch_bg_enable)
                requireView().findViewById<TextView>(R.id.selectedMiles).setTextColor(ContextCompat.getColor(it,R.color.black))
                requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setBubbleColor(ContextCompat.getColor(it,R.color.colorAccent))
                requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setSecondTrackColor(ContextCompat.getColor(it,R.color.colorAccent))
                requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setThumbColor(ContextCompat.getColor(it,R.color.colorAccent))

            }
        }else{
            context?.let {
                requireView().findViewById<SwitchCompat>(R.id.gpsSwitch).trackDrawable = ContextCompat.getDrawable(it,R.drawable.switch_bg_disable)
                requireView().findViewById<TextView>(R.id.selectedMiles).setTextColor(ContextCompat.getColor(it,R.color.colorDarkGray))
                requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setBubbleColor(ContextCompat.getColor(it,R.color.colorDarkGray))
                requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setSecondTrackColor(ContextCompat.getColor(it,R.color.colorDarkGray))
                requireView().findViewById<BubbleSeekBar>(R.id.milesBar).setThumbColor(ContextCompat.getColor(it,R.color.colorDarkGray))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val screenComponent: ScreenComponent =
            ComponentFactory.createComponent(ScreenComponent::class)
        screenComponent.inject(this)
    }

    override fun setupListeners() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            popStack()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop unlocks the drawer again, so it stays locked exactly while the screen is started.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }

}
