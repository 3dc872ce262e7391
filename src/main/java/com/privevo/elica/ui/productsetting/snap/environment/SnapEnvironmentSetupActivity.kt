/*
 * Lets the user view and change the room type and room size stored for one device. getIntent packs
 * a device id, and ready() hands it to EnvironmentViewModel before observing two streams: one for
 * loading the device and one for saving it. Once the device loads, its configuration ids are
 * mapped to RoomType and RoomSize, and their labels are shown in an EnvironmentFragment. The
 * fragment's request codes either open a SelectionPopup, whose confirmed label updates the
 * roomType or roomSize fields and the fragment, or submit both fields. A successful save closes
 * the activity.
 */
package com.privevo.elica.ui.productsetting.snap.environment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.RoomSize
import com.privevo.elica.network.model.RoomType
import com.privevo.elica.ui.SelectionPopup
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.EnvironmentViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SnapEnvironmentSetupActivity : Hilt_SnapEnvironmentSetupActivity(), EnvironmentFragment.InteractionListener,
    SelectionPopup.InteractionListener {

    private val mViewModel: EnvironmentViewModel by viewModels { viewModelFactory }

    /**
     * Null until the device loads or a popup choice maps to an enum; a submit sends nothing while
     * either field is null.
     */
    private var roomType: RoomType? = null
    private var roomSize: RoomSize? = null

    override fun getLayout(): Int = R.layout.activity_secondary

    override fun ready() {
        // With no extra, no device is set here.
        intent?.getStringExtra(KEY_BUNDLE_DEVICE_ID)?.let {
            mViewModel.setDevice(it)
        }
        setupToolbar()
        // Observers are attached after setDevice; LiveData still hands its latest value to a new
        // observer, so a result that is already loaded is not missed.
        attachObserver()
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(getString(R.string.manage_environment))
                .addCtaLeft(
                    Constants.TOOLBAR_CTA_BACK,
                    getString(R.string.app_name),
                    R.drawable.ic_arrow_back
                )
                .setCtaClickListener {
                    when (it) {
                        Constants.TOOLBAR_CTA_BACK -> {
                            onBackPressed()
                        }
                    }
                }
        )
    }


    private fun attachObserver() {
        mViewModel.deviceLiveData.observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    val device = it.data
                    // If data is null, both fields keep their earlier values, and the labels below
                    // come from those values.
                    if (device != null) {
                        // Looks up by the stored configuration id; a missing or unknown id falls
                        // back to UNDEFINED, so both fields are non-null after a load.
                        roomType = mViewModel.getRoomTypeInfoById(
                            device.configuration?.roomType
                        )?.roomType ?: RoomType.UNDEFINED
                        roomSize = mViewModel.getRoomSizeInfoById(device.configuration?.roomSize)?.roomSize
                            ?: RoomSize.UNDEFINED
                    }
                    // Turns the enum back into its display label by matching its value; this is
                    // null when no info entry matches.
                    val friendlyRoomType = mViewModel.getRoomTypeInfoById(roomType?.value)?.label
                    val friendlyRoomSize = mViewModel.getRoomSizeInfoById(roomSize?.value)?.label
                    // Each SUCCESS emission builds a new fragment carrying the current labels and
                    // request code 5000.
                    goToFragment(
                        EnvironmentFragment.instance(
                            description = getString(R.string.change_environment_information_description),
                            roomType = friendlyRoomType,
                            roomSize = friendlyRoomSize,
                            button = getString(R.string.confirm),
                            requestCode = ENVIRONMENT_REQUEST_CODE
                        ),
                        "EnvironmentFragment"
                    )
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
        mViewModel.updateDeviceLiveData.observe(this) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // Success ends the screen; an error keeps it open under the error dialog.
                    finish()
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
    }

    /**
     * The fragment reports which control was tapped: 5000 submits, 7000 picks the room, and 7001
     * picks the size. Any other code is ignored.
     */
    override fun onEnvironmentSelected(requestCode: Int) {
        when (requestCode) {
            ENVIRONMENT_REQUEST_CODE -> {
                // Local copies let the null check smart-cast, which the mutable properties cannot
                // do.
                val rt = this.roomType
                val rs = this.roomSize
                if (rt != null && rs != null) {
                    mViewModel.updateSnapEnvironment(rt, rs)
                }
            }
            7000 -> {
                SelectionPopup.instance(
                    title = getString(R.string.room),
                    description = getString(R.string.where_install_the_snap),
                    listItem = mViewModel.getRoomTypes().map { it.label },
                    selected = mViewModel.getRoomTypeInfoById(roomType?.value)?.label,
                    requestCode = 7000
                ).show(supportFragmentManager, "SelectionPopup")

            }
            7001 -> {
                SelectionPopup.instance(
                    title = getString(R.string.room_size),
                    description = getString(R.string.what_is_the_environment_size),
                    listItem = mViewModel.getRoomSizes().map { it.label },
                    selected = mViewModel.getRoomSizeInfoById(roomSize?.value)?.label,
                    requestCode = 7001
                ).show(supportFragmentManager, "SelectionPopup")
            }
        }
    }


    // Selection Popup
    override fun onSelectionPopupClickedConfirm(itemSelected: String, requestCode: Int) {

        // The popup echoes back the request code it was opened with, which routes the chosen label
        // to the matching field.
        when (requestCode) {
            7000 -> {
                // If no type matches the label, roomType keeps its value; the fragment still
                // receives the label.
                mViewModel.getRoomTypeByName(itemSelected)?.also {
                    roomType = it
                }

                (getCurrentFragment() as? EnvironmentFragment)?.environmentSelected(
                    requestCode,
                    itemSelected
                )
            }
            7001 -> {

                // Same pattern as for room type: an unmatched label leaves roomSize as it was.
                mViewModel.getRoomSizeByName(itemSelected)?.also {
                    roomSize = it
                }

                (getCurrentFragment() as? EnvironmentFragment)?.environmentSelected(
                    requestCode,
                    itemSelected
                )
            }
        }
    }

    // Progress Loading
    private fun showLoader() {
        // Both observers share this one overlay, so a load and a save each toggle the same view.
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
    }

    companion object {
        const val TAG = "SnapEnvironmentSetupActivity"

        private const val KEY_BUNDLE_DEVICE_ID =
            "com.privevo.elica.ui.SnapEnvironmentSetupActivity.KEY_BUNDLE_DEVICE_ID"

        /**
         * Kept apart from the popup codes 7000 and 7001, since all three go through the same when
         * in onEnvironmentSelected.
         */
        private const val ENVIRONMENT_REQUEST_CODE = 5000

        /**
         * Puts the device id under KEY_BUNDLE_DEVICE_ID, which ready() reads back to choose the
         * device.
         */
        fun getIntent(context: Context, deviceId: String): Intent {
            val intent = Intent(context, SnapEnvironmentSetupActivity::class.java)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            return intent
        }
    }
}
