/*
 * Runs a sign-up screen that checks the form, can attach a profile photo, and sends the data
 * through MultiUserSignUpViewModel. Tapping sign up goes through isPreRequisite, then a
 * connectivity check, then requestSignup, which hands text fields and an optional image file to
 * the view model. The success event observed in initializeComponents pops the screen stack. Photos
 * come from a picker dialog, a permission check, then a camera or gallery intent whose result in
 * onActivityResult sets imageFile, the field requestSignup reads later. The navigation drawer
 * stays locked from onStart to onStop.
 */
package com.android.MischiefMaker.ui.home.views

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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.config.Config
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.popStack
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.listener.Callback
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.ui.home.event.MultiUserSignupEvents
import com.android.MischiefMaker.ui.home.factory.MultiUserSignupVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserSignUpViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.FilePath
import com.android.MischiefMaker.util.ImageHandling
import com.android.MischiefMaker.util.Validations
import com.android.MischiefMaker.util.loadPicture
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

import java.io.File

import javax.inject.Inject

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class MultiUserSignUp : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    EasyPermissions.PermissionCallbacks {


    @Inject
    lateinit var factory: MultiUserSignupVMFactory
    /**
     * Built on first access with the injected factory, so it must not be read before onAttach has
     * run the injector.
     */
    val viewModel: MultiUserSignUpViewModel by lazy {
        ViewModelProvider(this, factory).get(MultiUserSignUpViewModel::class.java)
    }


    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    @Inject
    lateinit var internetConnection: InternetConnection

    /**
     * Taken from the application component when the fragment is constructed, not through the
     * injector used in onAttach.
     */
    private val gson:Gson = AppClass.appComponent.gson()

    /**
     * Set by openCamera before the camera starts and read back in onActivityResult for request
     * code 90, so the capture is found by this path rather than by the result intent.
     */
    private var capturedImagePath: String? = null
    /**
     * The chosen or captured photo; stays null if the user never picks one, and then the sign-up
     * request carries no image part.
     */
    private var imageFile: File? = null
    private val emailsList: MutableList<String> = mutableListOf()

    override fun attachViewModel() {

            }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        // The fragment itself is the lifecycle owner, so events only arrive while it is active.
        viewModel.obScreenEvents.observe(this, Observer {
            // The event can be taken only once, so keep it for the checks below
            val event = it.eventIfNotHandled
            when (event) {
                is MultiUserSignupEvents.OnLoginSuccess -> {
                    sharedPrefMgr.putBoolean("Empty_Event_Handler", true)
                    // Navigation waits for the popup's callback when points were earned; for
                    // example loki_points 5 shows "You have earned 5 Loki points." and pops only
                    // after that, while 0 pops at once.
                    if (event.profileModel.loki_points > 0) {
                        showLokiPointsPopup("You have earned ${event.profileModel.loki_points} Loki points.") {
                            // The same two pops run in the same order in both branches: first by
                            // the login screen's class name, then a plain pop.
                            screenTransactions().popStack(MultiUserLogin::class.java.name)
                            screenTransactions().popStack()
                        }
                    } else {
                        screenTransactions().popStack(MultiUserLogin::class.java.name)
                        screenTransactions().popStack()
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.multi_user_sign_up_fragment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject fields, including factory, which the lazy viewModel needs.
        val injector = ComponentFactory.createComponent(ScreenComponent::class)
        injector.inject(this)

    }

    override fun setupListeners() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            screenTransactions().popStack()
        }
        requireView().findViewById<TextView>(R.id.loginTV_SignUp).setOnClickListener {
            screenTransactions().popStack()

        }
        // Sign up goes through signupProcess, which validates before any request is made.
        requireView().findViewById<Button>(R.id.signUpBtn).setOnClickListener { signupProcess() }
        requireView().findViewById<RoundedImageView>(R.id.profileImage).setOnClickListener { showImagePickerDialogue() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        activateHideKeyboardUponTouchingScreen(view)


    }

    private fun requestSignup() {
        // The progress dialog is shown here, but nothing in this fragment dismisses it.
        BaseFragment.dialogue.show(activity)
        val userName = requireView().findViewById<EditText>(R.id.usernameET_SignUp).text.toString()
        val userContact = requireView().findViewById<EditText>(R.id.contact_SignUp).text.toString()
        val useremail = requireView().findViewById<EditText>(R.id.emailET_SignUp).text.toString()
        val userPassword = requireView().findViewById<EditText>(R.id.passET_SignUp).text.toString()
        val userConfirmPassword = requireView().findViewById<EditText>(R.id.confirm_passET_SignUp).text.toString()
        // Arguments are passed as name, email, password, confirm password, contact, which differs
        // from the order the fields are read above.
        val headers = BodyParams.signupParams(
            userName,
            useremail,
            userPassword,
            userConfirmPassword,
            userContact
        )

        // A map with the single key "image" is built only when a photo exists; otherwise null is
        // passed, so the request has no file part.
        val multipartParams: HashMap<String, File>? = if (imageFile != null) {
            val params: HashMap<String, File> = hashMapOf()
            params["image"] = imageFile!!
            params
        } else null
        viewModel.signupprocess(headers, multipartParams)

    }
    private fun showImagePickerDialogue() {
        val customView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.file_picker_dialog, null, false)
        // Made non-cancelable, so only its three buttons can close it.
        val dialog = Dialog(context ?: requireContext())
        dialog.setCancelable(false)
        dialog.setContentView(customView)
        dialog.findViewById<Button>(R.id.filePick_CancelBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        dialog.findViewById<LinearLayout>(R.id.filePick_CaptureBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The permission check runs before the dialog closes; if permission is missing it
                // starts a system prompt instead of the camera.
                checkPermissionAndOpenCamera()
                dialog.dismiss()
            }
        })

        dialog.findViewById<LinearLayout>(R.id.filePick_GalleryBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                checkPermissionAndOpenGallery()
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /**
     * EasyPermissions calls this method again once every permission for this request code is
     * granted, so the gallery opens without another tap.
     */
    @AfterPermissionGranted(Config.GALLERY_REQUEST_CODE)
    private fun checkPermissionAndOpenGallery() {
        // Only read access is needed to pick an existing image, although the rationale text reuses
        // the camera message.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
            openGallery()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.camera_permission_msg),
                Config.GALLERY_REQUEST_CODE, *permissions
            )
        }
    }

    @AfterPermissionGranted(Config.IMAGE_REQUEST_CODE)
    private fun checkPermissionAndOpenCamera() {
        // Both permissions must be held; having only one still triggers the request.
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
            openCamera()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.camera_permission_msg),
                Config.IMAGE_REQUEST_CODE, *permissions
            )
        }
    }

    private fun openCamera() {
        // Request code 90 is what onActivityResult matches for camera results, and the returned
        // path is kept for that step.
        capturedImagePath = ImageHandling.takeImage(Config.PICTURE_PATH, this, 90)
    }

    private fun openGallery() {
        // Request code 91 marks gallery results in onActivityResult.
        ImageHandling.sendGalleryForImageIntent(this, 91)
    }
    private fun signupProcess(){
        // Validation runs first, so an offline device still sees field errors before the internet
        // toast; offline means no request and no progress dialog.
        if(!isPreRequisite()) return
        if(!internetConnection.isOnline()) Applog.toast(getString(R.string.internet_error))
        else requestSignup()

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the results on lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Only a camera denial shows a toast; a gallery denial gives no feedback.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            Config.IMAGE_REQUEST_CODE -> {
                Applog.toast(getString(R.string.camera_permission_msg))
            }
        }
    }

    /**
     * Left empty because the annotated check methods already reopen the camera or gallery after a
     * grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored for both codes, and a null or empty saved path
        // skips the capture handling without a message.
        if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
            if (capturedImagePath != null && capturedImagePath!!.isNotEmpty()) handleCaptureImage(
                path = capturedImagePath!!
            )
        }
        else if (requestCode == 91 && resultCode == Activity.RESULT_OK) {
            // A gallery result without a content URI shows an error toast and leaves imageFile
            // unchanged.
            if (data != null && data.data != null) {
                handleGalleryImage(image_uri = data.data)
            } else {
                Applog.toast("Error while selecting image, please try again")
            }
        }
    }

    private fun handleGalleryImage(image_uri: Uri?) {
        // The URI is non-null here because the only caller checks it first; the resolved path is
        // used only if it is non-empty, otherwise the toast shows.
        val selectedImagePath = FilePath.getPath(requireActivity(), image_uri!!)
        if (selectedImagePath != null && selectedImagePath.isNotEmpty()) {
            imageFile = File(selectedImagePath)
            loadPicture(imageFile!!, requireView().findViewById<RoundedImageView>(R.id.profileImage))

        } else Applog.toast("Error while selecting image, please try again")
    }

    private fun handleCaptureImage(path: String) {
        // The capture is decoded with 300 by 300 as the size arguments, then written back through
        // FileFromBitmap to the same path it came from.
        val capturedBitmap = ImageHandling.decodeBitmapFromFile(path, 300, 300)
        ImageHandling.FileFromBitmap(capturedBitmap, path, object : Callback<File> {
            // imageFile keeps its previous value until this callback runs, and the preview updates
            // only then.
            override fun invoke(file: File) {
                imageFile = file
                loadPicture(imageFile!!, requireView().findViewById<RoundedImageView>(R.id.profileImage))
            }
        }).execute()
    }
    /**
     * Checks run in form order and stop at the first failure with one toast; for example, an empty
     * name shows only enter_full_name even if every other field is also wrong. Email and password
     * are each checked for emptiness before their format. The confirmation must equal the password
     * exactly, since the two strings are compared with plain equality.
     */
    private fun isPreRequisite(): Boolean {
        if (Validations.isNotValidateField(requireView().findViewById<EditText>(R.id.usernameET_SignUp))) {
            Applog.toast(getString(R.string.enter_full_name))
            return false
        } else if (Validations.isNotValidateField(requireView().findViewById<EditText>(R.id.contact_SignUp))) {
            Applog.toast(getString(R.string.enter_contactNumber))
            return false
        } else if (Validations.isNotValidateField(requireView().findViewById<EditText>(R.id.emailET_SignUp))) {
            Applog.toast(getString(R.string.enter_email))
            return false
        } else if (!Validations.isValidEmail(requireView().findViewById<EditText>(R.id.emailET_SignUp).text.toString())) {
            Applog.toast(getString(R.string.valid_email))
            return false
        } else if (Validations.isNotValidateField(requireView().findViewById<EditText>(R.id.passET_SignUp))) {
            Applog.toast(getString(R.string.enter_password))
            return false
        } else if (!Validations.isValidPassword(requireView().findViewById<EditText>(R.id.passET_SignUp).text.toString())) {
            Applog.toast(getString(R.string.valid_password))
            return false
        } else if (Validations.isNotValidateField(requireView().findViewById<EditText>(R.id.confirm_passET_SignUp))) {
            Applog.toast(getString(R.string.enter_confirmpassword))
            return false
        } else if (requireView().findViewById<EditText>(R.id.passET_SignUp).text.toString() != requireView().findViewById<EditText>(R.id.confirm_passET_SignUp).text.toString()) {
            Applog.toast(getString(R.string.password_not_match))
            return false
        }

        return true
    }


    override fun onStart() {
        super.onStart()
        // The drawer is locked while this screen is visible; if there is no nav view model, the
        // safe call skips this.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        // Unlocks the drawer again so other screens are not left with it locked.
        getNavViewModel()?.unLockDrawer()
    }

}
