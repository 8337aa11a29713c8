/*
 * Lets the user edit their profile: the name, email and phone fields and the picture are filled
 * from the locally stored profile, a new picture can come from the camera or gallery, and the
 * update goes through EditProfileViewModel. Tapping the picture opens a dialog that checks runtime
 * permissions with EasyPermissions before starting the camera (request 90) or gallery (request
 * 91). onActivityResult turns the result into a File held in imageFile and previews it with Glide.
 * The update button validates the fields, checks connectivity, then sends them with the optional
 * image, and a PopStack event from the view model closes the screen.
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
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.config.Config
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.listener.Callback
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.ui.home.event.EditProfileNavEvent
import com.android.MischiefMaker.ui.home.factory.EditProfileFactory
import com.android.MischiefMaker.ui.home.viewmodel.EditProfileViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.FilePath
import com.android.MischiefMaker.util.ImageHandling
import com.android.MischiefMaker.util.Validations
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView

import java.io.File

import javax.inject.Inject

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class EditProfileFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Set by openCamera to the path the camera writes to, and read back in onActivityResult for
     * request 90, because that result is handled from this path and not from the returned intent.
     */
    private var capturedImagePath: String? = null
    /* Image related */
    private var imageFile: File? = null
    /**
     * Scoped to the host activity in attachViewModel, so it is the instance the activity and its
     * other fragments share.
     */
    private var homeViewModel: HomeViewModel? = null
    @Inject
    lateinit var fragViewModelFactory: EditProfileFactory
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    @Inject
    lateinit var internetConnection: InternetConnection

    /**
     * Created on first use, after the init block has injected fragViewModelFactory, and scoped to
     * this fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory).get(EditProfileViewModel::class.java)
    }

    init {
        // Injection runs in the constructor, so every @Inject field is set before any lifecycle
        // callback uses it.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.updateProfileBtn).setOnClickListener(this)
        requireView().findViewById<RoundedImageView>(R.id.profileImage).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> popStack()
            com.mischiefmaker.R.id.updateProfileBtn -> checkConditions()
            com.mischiefmaker.R.id.profileImage -> showImagePickerDialogue()

        }
    }

    /**
     * Validation runs before the connectivity check; either failure only shows a toast and sends
     * nothing.
     */
    private fun checkConditions() {
        if (isPreRequisite()) {
            if (internetConnection.isOnline()) requestUpdateProfile() else Applog.toast(getString(R.string.internet_error))
        }
    }

    /**
     * media stays null when no image was chosen, so the view model gets null rather than an empty
     * map; otherwise the single entry uses the key "image".
     */
    private fun requestUpdateProfile() {
        val editText = requireView().findViewById<EditText>(R.id.usernameET_SignUp)
        val email = editText.text.toString()
        val mobileNoTxt = requireView().findViewById<EditText>(R.id.contact_SignUp)
        val mobileNo = mobileNoTxt.text.toString()
        val body = BodyParams.updateProfile(email, mobileNo)
        var media: HashMap<String, File>? = null
        imageFile?.let {
            media = hashMapOf("image" to it)
        }
        viewModel.updateProfile(body, media, false)
    }


    /**
     * Fields are checked in order name, email, phone, and the first failure returns at once, so
     * only one toast appears per tap.
     */
    private fun isPreRequisite(): Boolean {
        val etFullname = requireView().findViewById<EditText>(R.id.usernameET_SignUp)
        if (Validations.isNotValidateField(etFullname)) {
            Applog.toast(getString(R.string.enter_full_name))
            return false
        }

        val etEmail = requireView().findViewById<EditText>(R.id.emailET_SignUp)
        if (Validations.isNotValidateField(etEmail)) {
            Applog.toast(getString(R.string.valid_email))
            return false

        }

        val etPhoneNumber = requireView().findViewById<EditText>(R.id.contact_SignUp)
        if (Validations.isNotValidateField(etPhoneNumber)) {
            Applog.toast(getString(R.string.enter_contactNumber))
            return false

        }
        return true
    }

    override fun attachViewModel() {
        // activity!! throws if the fragment is not attached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    /**
     * Starts observing the view model's data events, then fills the form from the saved profile.
     */
    override fun initializeComponents() {
        observeDataEvents(viewModel)
        getProfileFromLocalandSets()


    }

    /**
     * With no saved profile, profile is null and each field is set with null text; the picture
     * loads a null model, with dummy_profile as the placeholder.
     */
    private fun getProfileFromLocalandSets() {
        val profile = sharedPrefMgr.getProfile()
        val options = RequestOptions()
            .placeholder(ContextCompat.getDrawable(activity!!, R.drawable.dummy_profile))
        AppClass.appComponent.glide().load(profile?.profileImage)
            .apply(options)
            .into(requireView().findViewById<RoundedImageView>(R.id.profileImage))
        requireView().findViewById<EditText>(R.id.usernameET_SignUp).setText(profile?.fullname)
        requireView().findViewById<EditText>(R.id.emailET_SignUp).setText(profile?.email)
        requireView().findViewById<EditText>(R.id.contact_SignUp).setText(profile?.phone)

    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the drawer cannot open while this screen is visible.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }

    /**
     * The dialog is not cancelable, so only its three buttons close it; each picker button starts
     * the permission check, then dismisses.
     */
    private fun showImagePickerDialogue() {
        val dialogView = LayoutInflater.from(activity!!).inflate(R.layout.file_picker_dialog, null, false)
        val dialog = Dialog(activity!!)
        dialog.setCancelable(false)
        dialog.setContentView(dialogView)
        dialog.findViewById<Button>(R.id.filePick_CancelBtn).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<LinearLayout>(R.id.filePick_CaptureBtn).setOnClickListener {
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
     * EasyPermissions calls this method again once every permission for IMAGE_REQUEST_CODE is
     * granted, so the camera opens after a grant without code in onPermissionsGranted.
     */
    @AfterPermissionGranted(Config.IMAGE_REQUEST_CODE)
    private fun checkPermissionAndOpenCamera() {
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (EasyPermissions.hasPermissions(context!!, *perms)) {
            openCamera()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.camera_permission_msg),
                Config.IMAGE_REQUEST_CODE,
                *perms
            )
        }
    }

    /**
     * Re-run by EasyPermissions after the read permission for GALLERY_REQUEST_CODE is granted.
     */
    @AfterPermissionGranted(Config.GALLERY_REQUEST_CODE)
    private fun checkPermissionAndOpenGallery() {
        val perms = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(context!!, *perms)) {
            openGallery()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.camera_permission_msg),
                Config.GALLERY_REQUEST_CODE,
                *perms
            )
        }
    }

    private fun openGallery() {
        // Request code 91 must match the gallery branch in onActivityResult.
        ImageHandling.sendGalleryForImageIntent(this, 91)
    }

    private fun openCamera() {
        // Request code 90 must match the camera branch in onActivityResult.
        capturedImagePath = ImageHandling.takeImage(Config.PICTURE_PATH, this, 90)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
            // A null path counts as length 0 and is skipped, as is an empty one.
            if ((capturedImagePath?.length ?: 0) > 0) {
                handleCaptureImage(capturedImagePath!!)
            }

        } else if (requestCode == 91 && resultCode == Activity.RESULT_OK) {
            // A successful gallery result that carries no URI is treated as a failed pick.
            if (data != null && data.data != null)
                handleGalleryImage(data.data!!)
            else
                Applog.toast("Error while selecting image, please try again")
        }
    }

    private fun handleGalleryImage(uri: Uri) {
        // The content URI is resolved to a filesystem path so it can become a File; a null or
        // empty path shows an error toast instead.
        val path1 = FilePath.getPath(activity!!, uri)
        if (path1 != null && path1.isNotEmpty()) {
            val file = File(path1)
            imageFile = file
            val options = RequestOptions()
                .placeholder(ContextCompat.getDrawable(activity!!, R.drawable.dummy_profile))
            AppClass.appComponent.glide().load(file)
                .apply(options)
                .into(requireView().findViewById<RoundedImageView>(R.id.profileImage))
        } else
            Applog.toast("Error while selecting image, please try again")

    }

    private fun handleCaptureImage(picturePath: String) {
        //compose image file
        val bmp = ImageHandling.decodeBitmapFromFile(picturePath, 300, 300)
        // imageFile is set only when this callback runs, so an update sent before then goes
        // without the new picture.
        ImageHandling.FileFromBitmap(bmp, picturePath, object : Callback<File> {
            override fun invoke(file: File) {
                imageFile = file
                val options = RequestOptions()
                    .placeholder(ContextCompat.getDrawable(activity!!, R.drawable.dummy_profile))
                AppClass.appComponent.glide().load(file)
                    .apply(options)
                    .into(requireView().findViewById<RoundedImageView>(R.id.profileImage))
            }
        }).execute()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only the camera request code shows a toast; a denied gallery permission shows nothing.
        if (requestCode == Config.IMAGE_REQUEST_CODE) {
            Applog.toast(getString(R.string.camera_permission_msg))
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding the result is what lets EasyPermissions call the callbacks here and re-run
        // the annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pan mode moves the window instead of resizing the layout when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    override fun startObservingNavigation() {
        viewModel.editProfileEvent
            .observe(this, androidx.lifecycle.Observer { event: BaseEvent<EditProfileNavEvent> ->
                val status: EditProfileNavEvent? = event.getEventIfNotHandled()
                when (status) {
                    EditProfileNavEvent.PopStack -> popStack()
                }
            })
    }
}
