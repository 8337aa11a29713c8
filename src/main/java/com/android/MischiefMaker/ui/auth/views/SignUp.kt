/*
 * Runs the sign-up screen: it collects name, contact, email and password, can attach a profile
 * picture from the camera or gallery, checks the fields, and sends a multipart sign-up request
 * through an AuthViewModel shared with the host activity. Picking a picture goes through an
 * EasyPermissions check, then the image intent, then onActivityResult, which stores the chosen
 * file in imageFile for requestSignup to read. After the request, the fragment only reacts to
 * LiveData events: a sign-up success triggers a login with the same credentials, a login success
 * fetches the profile, and the final event routes to home or to a points message. Every observer
 * dismisses the shared loading dialog that requestSignup shows.
 */
package com.android.MischiefMaker.ui.auth.views

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.config.Config
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.listener.Callback
import com.android.MischiefMaker.model.auth.AuthResponseModel
import com.android.MischiefMaker.model.auth.Emails
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.ui.auth.event.SignupEvents
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.FilePath
import com.android.MischiefMaker.util.ImageHandling
import com.android.MischiefMaker.util.Validations
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.AuthViewModel
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

import java.io.File

import javax.inject.Inject

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class SignUp : BaseFragment(), View.OnClickListener, EasyPermissions.PermissionCallbacks{


    /**
     * Stays null until attachViewModel runs in onViewCreated; most calls use ?., but the observers
     * use !! and so need it set first.
     */
    private var authViewModel: AuthViewModel?=null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    @Inject
    lateinit var internetConnection: InternetConnection

    /**
     * Used only to turn the email list into JSON in handleLoginResponse.
     */
    private var gson: Gson = AppClass.appComponent.gson()
    /**
     * Set by the gallery handler or the camera callback; while it is null the sign-up request is
     * sent without an image part.
     */
    private var imageFile: File?=null
    /**
     * Each successful handleLoginResponse appends to it with no duplicate check and then stores
     * the whole list.
     */
    private var emailsList=mutableListOf<String>()
    init {

        // Injection runs at construction, so the lateinit fields are set before any lifecycle
        // callback reads them.
        val compSignup=ComponentFactory.createComponent(ScreenComponent::class)
        compSignup.inject(this)
    }

    /**
     * Holds the path that takeImage returns before the camera opens, because the camera branch of
     * onActivityResult reads the file from here rather than from the result intent.
     */
    private var capturedImagePath:String?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The view model is attached before anything that might use it.
        attachViewModel()

        initializeViews()

        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun initializeViews() {
        requireView().findViewById<TextView>(R.id.loginTV_SignUp).setOnClickListener(this)

        requireView().findViewById<RoundedImageView>(R.id.profileImage).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.signUpBtn).setOnClickListener(this)
    }

    override fun attachViewModel() {
        // Scoped to the activity, so fragments of the same activity share this instance; if the
        // fragment has no activity, the value stays null.
        authViewModel =activity?.run {
            ViewModelProviders.of(this).get(AuthViewModel::class.java)
        }
    }

    override fun initializeComponents() {
        // Loads stored data and registers the observers where the sign-up flow continues after
        // each network call.
        authViewModel?.getDataFromSharedPref()

        authViewModel?.let { observeDataEvents(it) }

    }

    override fun onClick(v: View?) {
        when(v?.id){

            com.mischiefmaker.R.id.loginTV_SignUp->{
                popStack()
            }

            com.mischiefmaker.R.id.profileImage->{
                showImagePickerDialogue()
            }

            com.mischiefmaker.R.id.signUpBtn->{
                signupProcess()
            }
        }
    }


    /**
     * If validation fails, isPreRequisite has already shown a toast; if there is no connection,
     * only a toast appears and no dialog or request is started.
     */
    private fun signupProcess(){
        if(isPreRequisite()){
            if(internetConnection.isOnline()) {
                requestSignup()
            }else{
                Applog.toast(getString(R.string.internet_error))
            }
        }
    }


    private fun requestSignup(){
        // The loading dialog stays up until a success, error or exception observer dismisses it.
        dialogue.show(activity)
        // The field values are read again here after validation, so they match what isPreRequisite
        // checked.
        val fullname=requireView().findViewById<EditText>(R.id.usernameET_SignUp).text.toString()
        val contact=requireView().findViewById<EditText>(R.id.contact_SignUp).text.toString()
        val email=requireView().findViewById<EditText>(R.id.emailET_SignUp).text.toString()
        val pass=requireView().findViewById<EditText>(R.id.passET_SignUp).text.toString()
        val confirm_pass=requireView().findViewById<EditText>(R.id.confirm_passET_SignUp).text.toString()
        // The arguments are passed in the order name, email, password, confirm password, contact.
        val partmap = BodyParams.signupParams(fullname,email,pass,confirm_pass,contact)

        var imagePart :HashMap<String,File>?=null

        // The file goes under the part name "image" only when a picture was chosen; otherwise null
        // is passed.
        if (imageFile!=null){
            imagePart=HashMap()
            imagePart["image"]=imageFile!!
        }
        authViewModel?.signupprocess(partmap,imagePart)
    }


    /**
     * Shows file picker dialogue
     */
    private fun showImagePickerDialogue() {

        // The dialog cannot be cancelled, so only its cancel, capture and gallery buttons close
        // it.
        val view=LayoutInflater.from(requireActivity()).inflate(R.layout.file_picker_dialog,null,false)

        val dialog=Dialog(requireContext())
        dialog.setCancelable(false)
        dialog.setContentView(view)

        dialog.findViewById<Button>(R.id.filePick_CancelBtn).setOnClickListener { dialog.dismiss() }

        dialog.findViewById<LinearLayout>(R.id.filePick_CaptureBtn).setOnClickListener {
            // If permissions are missing, this only starts the system prompt; the dialog closes at
            // once either way.
            checkPermissionAndOpenCamera()
            dialog.dismiss()
        }

        dialog.findViewById<LinearLayout>(R.id.filePick_GalleryBtn).setOnClickListener {

            checkPermissionAndOpenGallery()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens gallery for image selection
     */
    private fun openGallery() {
        // Request code 91 is matched by the gallery branch of onActivityResult.
        ImageHandling.sendGalleryForImageIntent(this@SignUp,91)
    }

    /**
     * Checks permission and Opens Camera
     */
    @AfterPermissionGranted(Config.IMAGE_REQUEST_CODE)
    private fun checkPermissionAndOpenCamera() {
        // The camera flow needs both camera and storage-write permission; once both are granted,
        // EasyPermissions calls this method again because of the annotation with the same code.
        val perms = arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (EasyPermissions.hasPermissions(requireContext(), *perms))
            openCamera()

        else
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission_msg), Config.IMAGE_REQUEST_CODE, *perms)

    }
    /**
     * Checks permission and Opens Gallery
     */
    @AfterPermissionGranted(Config.GALLERY_REQUEST_CODE)
    private fun checkPermissionAndOpenGallery() {
        // The gallery flow needs only read permission, and its rationale reuses the camera message
        // string.
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        if (EasyPermissions.hasPermissions(requireContext(), *perms))
            openGallery()

        else
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission_msg), Config.GALLERY_REQUEST_CODE, *perms)

    }

    /**
     * Opens camera for image capture
     */
    private fun openCamera() {

        // Request code 90 is matched by the camera branch of onActivityResult.
        capturedImagePath = ImageHandling.takeImage(Config.PICTURE_PATH,this@SignUp, 90)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

        when (requestCode) {
            // Only a camera denial shows a toast; a gallery denial is silent.
            Config.IMAGE_REQUEST_CODE -> Applog.toast(getString(R.string.camera_permission_msg))

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result on lets EasyPermissions call the grant or deny callbacks and the
        // annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    /**
     * Gets results of camera and gallery
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){

            90->{
                // The camera's result intent is ignored; the file must be at the path saved in
                // openCamera, and a null or empty path is skipped without any message.
                if (resultCode == Activity.RESULT_OK && capturedImagePath!=null &&  capturedImagePath!!.isNotEmpty()) {
                    handleCaptureImage(capturedImagePath!!)
                }
            }

            91->{
                if (resultCode == Activity.RESULT_OK ){

                    val selectedUrl=data?.data
                    // A RESULT_OK result with no data Uri is treated as a failed pick and shown as
                    // a toast.
                    if(data!=null && selectedUrl!=null){

                        handleGalleryImage(selectedUrl)

                    }else{

                        Applog.toast("Error while selecting image, please try again")
                    }

                }
            }
        }
    }

    /**
     * Handles image selected from Gallery
     */
    private fun handleGalleryImage(selectedUrl: Uri) {

        // The content Uri is resolved to a file path; if that gives null or an empty string,
        // imageFile keeps its old value and a toast is shown.
        val absolutePath = FilePath.getPath(requireActivity(), selectedUrl)

        if (absolutePath != null && absolutePath.isNotEmpty()) {

            imageFile=File(absolutePath)
            // The placeholder is shown in the profile view while the image loads.
            val options=RequestOptions().placeholder(ContextCompat.getDrawable(requireActivity(), R.drawable.dummy_profile))
            AppClass.appComponent.glide().load(imageFile!!).apply(options).into(requireView().findViewById<RoundedImageView>(R.id.profileImage))

        } else {

            Applog.toast("Error while selecting image, please try again")
        }
    }

    /**
     * Handles image selected from Camera
     */
    private fun handleCaptureImage(capturedImagePath: String) {

        // The bitmap is decoded with 300 by 300 bounds and written back by a task started with
        // execute(); imageFile changes only when that callback runs, so a sign-up pressed earlier
        // still uses the previous value.
        val myBitmap = ImageHandling.decodeBitmapFromFile(capturedImagePath, 300, 300)
        ImageHandling.FileFromBitmap(myBitmap, capturedImagePath, object : Callback<File> {
            override fun invoke(success: File) {
                imageFile=success
                val options=RequestOptions().placeholder(ContextCompat.getDrawable(requireActivity(), R.drawable.dummy_profile))
                AppClass.appComponent.glide().load(imageFile!!).apply(options).into(requireView().findViewById<RoundedImageView>(R.id.profileImage))

            }
        }).execute()


    }

    /**
     * Checks pre requisites before signup
     */
    private fun isPreRequisite(): Boolean {

        // The checks run in form order and stop at the first failure, each with its own toast; for
        // example, a valid name with an empty contact shows enter_contactNumber and returns false
        // without checking email.
        val fullname=requireView().findViewById<EditText>(R.id.usernameET_SignUp)
        if(Validations.isNotValidateField(fullname)){
            Applog.toast(getString(R.string.enter_full_name))
            return false
        }

        val contact=requireView().findViewById<EditText>(R.id.contact_SignUp)
        if(Validations.isNotValidateField(contact)){
            Applog.toast(getString(R.string.enter_contactNumber))
            return false
        }

        val email=requireView().findViewById<EditText>(R.id.emailET_SignUp)
        if(Validations.isNotValidateField(email)){
            Applog.toast(getString(R.string.enter_email))
            return false
        }
        if(!Validations.isValidEmail(email.text.toString())){
            Applog.toast(getString(R.string.valid_email))
            return false
        }

        val pass=requireView().findViewById<EditText>(R.id.passET_SignUp)
        if(Validations.isNotValidateField(pass)){
            Applog.toast(getString(R.string.enter_password))
            return false
        }
        if(!Validations.isValidPassword(pass.text.toString())){
            Applog.toast(getString(R.string.valid_password))
            return false
        }

        val confirm_pass=requireView().findViewById<EditText>(R.id.confirm_passET_SignUp)
        if(Validations.isNotValidateField(confirm_pass)){
            Applog.toast(getString(R.string.enter_confirmpassword))
            return false
        }

        // The two raw texts are compared as they are, so "abc" and "abc " count as a mismatch.
        if(pass.text.toString()!=confirm_pass.text.toString()){
            Applog.toast(getString(R.string.password_not_match))
            return false
        }
        return true
    }

    /**
     * Saves the profile and hits Login
     */
    private fun prepareDataForLogin(profileInfo: ProfileModel) {



        // The profile is stored under "PROFILE", then the login uses its email with the password
        // still in the form field; a null email throws here.
        sharedPrefMgr.putObject("PROFILE",profileInfo)

        val email=profileInfo.email!!

        val pass=requireView().findViewById<EditText>(R.id.passET_SignUp).text.toString()

        BodyParams.login(email,pass)
        authViewModel?.login(email,pass)

    }

    /**
     * Saves login token in shared Pref
     */
    private fun handleLoginResponse(authModel: AuthResponseModel){

        // The token and email list are stored only if sharedPrefMgr returns a stored profile;
        // otherwise there is a toast and no navigation.
        val profileModel=sharedPrefMgr.getProfile()

        if(profileModel!=null){
            // The token is stored with a scheme prefix, for example accessToken "xyz" becomes
            // "Bearer xyz".
            sharedPrefMgr.putString("AUTH_TOKEN","Bearer ${authModel.accessToken!!}")

            // If serialization fails, the stack trace is printed and the code still goes on to
            // showHome.
            try {

                val email=Emails()

                emailsList.add(profileModel.email!!)
                email.list.addAll(emailsList)

                val emailJson=gson.toJson(email)

                sharedPrefMgr.putString("emailList",emailJson.toString())


            } catch (e: Exception) {
                e.printStackTrace()
            }
            authViewModel?.showHome()

        }else{
            Applog.toast("Please check your internet connection.")
        }

    }


    //Observers
    override fun startObservingSuccess() {

        // The fragment is the lifecycle owner, and the dialog is dismissed even when
        // eventIfNotHandled gives nothing that matches a branch.
        authViewModel!!.signup_event.observe(this, Observer {

            val event=it.eventIfNotHandled

            BaseFragment.dialogue.dismiss()

            when(event){

                is SignupEvents.onSignupSuccess->{
                    // After sign-up succeeds, the same email and password from the form are used
                    // to log in at once.
                    authViewModel?.let { vm->
                        val email=requireView().findViewById<EditText>(R.id.emailET_SignUp).text.toString()
                        val password=requireView().findViewById<EditText>(R.id.passET_SignUp).text.toString()
                        vm.login(email,password)
                    }

                }

                is SignupEvents.onLoginSuccess->{
                    // After login succeeds, the profile is fetched; the next event decides where
                    // to navigate.
                    authViewModel?.let { vm->
                        vm.getProfile()
                    }
                }

                is SignupEvents.onFCMUpdateSuccess->{

                    // A positive points value shows a message, for example 5 gives "You have
                    // earned 5 Loki points."; zero or less goes straight home.
                    if(event.profileModel.loki_points>0){
                        val msg="You have earned ${event.profileModel.loki_points} Loki points."
                        authViewModel?.showLokiPoints(msg)
                    }else{
                        authViewModel?.showHome()
                    }

                }
            }

        })

    }

    override fun startObservingError() {
        // Errors and exceptions both end the loading state with a toast of the value's toString.
        authViewModel!!.error.observe(this, Observer {

            Applog.toast(it.toString())
            BaseFragment.dialogue.dismiss()

        })
    }

    override fun startObservingException() {
        authViewModel!!.exception.observe(this, Observer {
            Applog.toast(it.toString())
            BaseFragment.dialogue.dismiss()
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Set on the activity window, so the pan-on-keyboard behaviour applies to the whole host
        // window, not just this fragment.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
