/*
 * Displays a map with the user's position, a marker at an event's coordinates and a route between
 * them, fetched by a DownloadTask. Setup is chained by callbacks: onCreate connects a
 * GoogleApiClient, then onConnected reads the last known location and asks the map fragment for
 * its map. onMapReady then runs initMap, which fits the camera and starts the directions download.
 * Fine-location permission is checked before any location call, and the method just returns if it
 * is missing. Location updates stop in onPause and the client disconnects in onDestroy, while the
 * keep-screen-on flag is tied to the view's lifetime.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.factory.LocationViewFactory
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.LocationViewViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.maphandler.Callback
import com.android.MischiefMaker.util.maphandler.DirectionURL
import com.android.MischiefMaker.util.maphandler.DownloadTask
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import javax.inject.Inject

/**
 * Shows the route from the current location to the location of an event on a map.
 */
class LocationFragment: BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener,
    OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,

    LocationListener{

    /**
     * Builds LocationViewViewModel for the lazy viewModel below; it is filled by the injection in
     * init.
     */
    @Inject
    lateinit var fragViewModelFactory: LocationViewFactory
    /**
     * Set by attachViewModel in onViewCreated; startObservingNavigation force-unwraps it, so it
     * must be attached first.
     */
    private var homeViewModel : HomeViewModel? = null

    @Inject
    lateinit var viewModelFactory : ViewModelFactory

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Created and connected in onCreate, and disconnected in onDestroy; stopLocationUpdates
     * assumes it is non-null.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * Last fix from the fused provider, taken in onConnected; onMapReady does nothing while it is
     * null.
     */
    private var mCurrentLocation: Location? = null
    /**
     * Also serves as a guard: a non-null value stops startLocationUpdates from asking for the map
     * a second time.
     */
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var currentLocationMarker: Marker? = null
    private var pickUpLocationMarker: Marker? = null
    private val LOCATION_REQUEST_CODE = 1
    /**
     * Event coordinates, read from arguments under the "EVENT" key; its latitude and longitude are
     * parsed as doubles in initMap.
     */
    private var event : EventDetails.Location? = null
    /**
     * Keeps the "route not available" dialog from being shown more than once when the download
     * callback fires repeatedly.
     */
    var isDailogOpen: Boolean = false

    /**
     * Injection runs at construction, so every lateinit field is set before any lifecycle method
     * reads it.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }

    /**
     * Created on first access, scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders
            .of(this,fragViewModelFactory)
            .get(LocationViewViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connection results come back to this fragment through onConnected, onConnectionSuspended
        // and onConnectionFailed.
        mGoogleApiClient = GoogleApiClient.Builder(context!!)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
        mGoogleApiClient?.connect()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view : View = inflater.inflate(R.layout.fragment_location, container, false)
        // The key must match the EVENT constant that newInstance writes.
        if (arguments != null) {
            event = arguments?.getSerializable("EVENT") as EventDetails.Location?
        }
        // Keeps the display awake while the route is shown; onDestroyView clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
    }

    override fun initializeViews() {
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener(this)
    }

    override fun attachViewModel() {
        homeViewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        checkLocation()
    }

    private fun checkLocation(){
        // With GPS on, the marker moves only when a fix and a map fragment both exist; otherwise
        // nothing happens. With GPS off, the user is offered the settings screen.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (mCurrentLocation != null && mapFragment != null) {
                updateMarkerPosition(
                    LatLng(
                        mCurrentLocation!!.latitude,
                        mCurrentLocation!!.longitude
                    )
                )
            }
        } else {
            showSettingsAlert()
        }
    }

    private fun showSettingsAlert() {
        val alertDialog: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(activity!!)

        // Setting Dialog Title
        alertDialog.setTitle("GPS settings")

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?")

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", DialogInterface.OnClickListener { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Started from the activity, so the result is delivered to the activity's
            // onActivityResult, not to this fragment.
            activity!!.startActivityForResult(intent,LOCATION_REQUEST_CODE)
        })

        // on pressing cancel button
        alertDialog.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }

        // Showing Alert Message
        alertDialog.show()
    }

    private fun updateMarkerPosition(latLng: LatLng) {
        if (googleMap != null) {
            // Does nothing when currentLocationMarker is null, because of the safe call.
            currentLocationMarker?.position = latLng
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                popStack()
            }


        }
    }

    override fun startObservingNavEvents() {
        viewModel.location_view_event.observe(this, Observer {

        })
    }

    override fun startObservingNavigation() {
        // Every emission is passed to getEventIfNotHandled and then logged as unhandled.
        homeViewModel?.nav_event!!.observe(this, Observer {
            it.getEventIfNotHandled()
            Applog.e("Location View FRAGMENT","****UN HANDELD EVENT")

        })
    }

    override fun onStart() {
        super.onStart()
        // Locks the navigation drawer while this screen is visible; onStop unlocks it.
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        navViewModel?.unLockDrawer()
    }

    protected fun startLocationUpdates() {
        // Create the location request
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine-location permission, no updates are requested and the map is not
            // requested here.
            return
        }
        // Asks for high-accuracy fixes every 3000 ms (3 * 1000), delivered only after a move of at
        // least 30 metres; updates go to onLocationChanged.
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(3 * 1000.toLong())
            .setSmallestDisplacement(30f)
            .setFastestInterval(3 * 1000.toLong())
        // Request location updates
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)

        // Requests the map only if onConnected has not already done so and a non-zero latitude fix
        // exists; in any other case it returns.
        if(mapFragment != null || mCurrentLocation == null || mCurrentLocation!!.latitude == 0.0 || mCurrentLocation!!.latitude == 0.0){
            return
        }
        val fm: FragmentManager = childFragmentManager
        // Uses the child fragment manager because the map fragment is nested in this fragment's
        // layout.
        mapFragment = fm.findFragmentById(R.id.trackingMap) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    override fun onConnected(bundle: Bundle?) {
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        } else {
            // May return null when the provider has no cached fix; in that case the map is not
            // requested here.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            if (mCurrentLocation != null) {
                val fm: FragmentManager = childFragmentManager
                mapFragment = fm.findFragmentById(R.id.trackingMap) as SupportMapFragment?
                mapFragment?.getMapAsync(this)
                Log.d("DEBUG", "current location: $mCurrentLocation")
                if (mCurrentLocation != null) {
                    val latLng = LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)

                }
            }
            // Runs whether or not a last location was found, so the map request can still be made
            // there.
            startLocationUpdates()
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // Only the two listed causes show a toast; any other cause code is ignored.
        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            showToast("Disconnected. Please re-connect.")
        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            showToast("Network lost. Please re-connect.")
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        showToast("Network lost. Failed.")
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        if (mCurrentLocation == null) return
        // Passing null selects the first-time branch in initMap, which clears the map and fits the
        // camera.
        initMap(googleMap, null)
    }

    private fun initMap(googleMap: GoogleMap?, lastKnownLocation: Location?) {
        this.googleMap = googleMap
        // Turning on the my-location layer relies on the fine-location permission checked before
        // the map was requested.
        googleMap!!.isMyLocationEnabled = true
        googleMap.setMaxZoomPreference(19.toFloat())

        val currentLocation: LatLng
        val pickUp: LatLng?
        if (lastKnownLocation == null) {
            // Removes earlier markers and routes before the event marker is added again.
            googleMap.clear()
            currentLocation = LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)
            // The pick-up point is set only when the event and both of its coordinates are
            // present.
            pickUp = if (event != null && event?.latitude!= null && event?.longitude != null) LatLng(event?.latitude!!.toDouble(), event?.longitude!!.toDouble()) else null

            pickUpLocationMarker = googleMap.addMarker(MarkerOptions().position(pickUp!!))
            // The bounds cover both points, for example the current fix and the event, so both are
            // in view.
            val builder = LatLngBounds.Builder()
            builder.include(currentLocation)
            builder.include(LatLng(event!!.latitude!!.toDouble(), event!!.longitude!!.toDouble()))
            val bounds = builder.build()
            try {
                // Uses 200 px of padding; newLatLngBounds without a size throws if the map has not
                // been laid out yet, so the exception is caught and logged rather than ending
                // setup.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            // With a known location given, the map is not cleared and the camera is not moved;
            // only the route is fetched again.
            currentLocation = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)

        }

        val dest = LatLng(event!!.latitude!!.toDouble(),  event!!.longitude!!.toDouble())
        // Getting URL for the directions
        val url = DirectionURL.getDirectionsUrl(currentLocation, dest)

        // The same event coordinates, parsed again from their strings, are handed to DownloadTask
        // as the event location.
        val eventLocation = LatLng(java.lang.Double.parseDouble(event!!.latitude),
                java.lang.Double.parseDouble(event!!.longitude))
        // Start downloading the route data
        val downloadTask =  DownloadTask(googleMap,null,eventLocation,object : Callback<String> {
            // Called back by DownloadTask; here it shows a dialog that cannot be cancelled, and
            // pressing ok closes this screen.
            override operator fun invoke(obj: String) {
                // Set to true and never reset here, so at most one such dialog is shown for each
                // fragment instance.
                if(!isDailogOpen) {
                    isDailogOpen = true
                    activity?.let {
                        AlertDialog.Builder(it)
                                .setMessage("Route is not available, event location is too far from your current location.")
                                .setCancelable(false)
                                .setPositiveButton("ok") { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                    popStack()
                                }.show()
                    }
                }
            }
        })
        // The download runs asynchronously; the route and the failure callback arrive after
        // initMap has returned.
        downloadTask.execute(url)

    }

    private fun stopLocationUpdates() {
        // Removing updates needs a connected client; if the client is not connected, nothing is
        // removed.
        if (mGoogleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
        }
    }

    override fun onPause() {
        // Stops updates before the superclass pauses; startLocationUpdates runs again only when
        // onConnected fires.
        stopLocationUpdates()
        super.onPause()
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Disconnecting here, not in onPause, keeps the client for the fragment's whole lifetime.
        mGoogleApiClient?.disconnect()
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location?) {
    }

    companion object{
        const val EVENT = "EVENT"
        /**
         * Stores the event as a Serializable under EVENT, which onCreateView reads back into
         * event.
         */
        fun newInstance(eventLocation: EventDetails.Location) : LocationFragment{
            val fragment : LocationFragment = LocationFragment()
            val args = Bundle()
            args.putSerializable(EVENT,eventLocation)
            fragment.arguments = args
            return fragment
        }
    }
}
