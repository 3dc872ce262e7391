/*
 * Hosts the group-management screen for one device. The device id from the launch intent seeds the
 * view model, and its live data then decides which fragment is shown, toggles a loading overlay
 * and raises error or confirmation dialogs. The first successful group-list load places the
 * fragment, while later loads and deletions refresh that same fragment in place. Fragment
 * callbacks are forwarded to the view model, with deletion gated behind a confirmation dialog, and
 * on finish the activity reports whether groups changed.
 */
package com.privevo.elica.ui.group

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.Group
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.GeneralErrorFragment
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.GroupsViewModel
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManageGroupActivity : Hilt_ManageGroupActivity(), ManageGroupFragment.InteractionListener, GeneralErrorFragment.InteractionListener {

    private val mViewModel: GroupsViewModel by viewModels { viewModelFactory }
    /**
     * Picks between creating the fragment and refreshing it. It flips only after a successful
     * load, so an error on the first load leaves it true and a later success still places the
     * fragment.
     */
    private var isFirstVisit = true // True until the first group list has been shown

    override fun getLayout(): Int {
        return R.layout.activity_secondary
    }

    override fun ready() {
        setupToolbar()
        attachObservers()
        // A missing extra falls back to an empty device id, which is passed to init unchanged.
        mViewModel.init(intent.getStringExtra(KEY_BUNDLE_DEVICE_ID) ?: "")
    }

    private fun setupToolbar() {
        val toolbar = findViewById<com.privevo.elica.ui.widget.Toolbar>(R.id.toolbar)
        toolbar.build(
            Toolbar.Builder()
                .setStyle(Toolbar.ToolbarStyle.LIGHT)
                .setTitle(getString(R.string.manage_group))
                .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
                .setCtaClickListener { ctaId: Int ->
                    if (ctaId == Constants.TOOLBAR_CTA_BACK)
                        onBackPressed()
                }
        )
    }

    private fun attachObservers() {
        mViewModel.groupListLiveData.observe(this) { arrayListResource ->
            when (arrayListResource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // Only the first success builds the fragment, using the list and the view
                    // model's current selection. Any later success refreshes the fragment only
                    // when it is the current one; otherwise the result is dropped.
                    if (isFirstVisit) {
                        // The safe cast means a response of another type, or a null body, starts
                        // the fragment with an empty list.
                        val response = arrayListResource.data as? RemoteSuccessResponse<ArrayList<Group>>
                        goToFragment(
                            ManageGroupFragment.instance(
                                response?.body ?: arrayListOf(),
                                mViewModel.mSelectedGroup
                            ), "ManageGroupFragment"
                        )
                        isFirstVisit = false
                    } else if (!isFirstVisit) {
                        // Update fragment
                        (getCurrentFragment() as? ManageGroupFragment)?.updateGroupList(
                            (arrayListResource.data as RemoteSuccessResponse<ArrayList<Group>>).body!!,
                            mViewModel.mSelectedGroup
                        )
                    }
                }
                Resource.Status.ERROR -> {
                    hideLoader()

                    if (isFirstVisit)
                        // With a null errorBody the comparison is false, so only the exact code
                        // "insufficient_device" selects the dedicated fragment. Once a list has
                        // been shown, errors only raise a dialog and leave the current screen in
                        // place.
                        if (arrayListResource.errorBody?.code.equals("insufficient_device"))
                            goToFragment(InsufficientDevicesErrorFragment.instance(), "InsufficientDevicesErrorFragment")
                        else
                            goToFragment(GeneralErrorFragment.instance(), "GeneralErrorFragment")
                    else if (!isFirstVisit)
                        DialogUtils.showGenericErrorDialog(this, supportFragmentManager)

                }
            }

        }
        mViewModel.deviceInGroupListLiveData.observe(this) { _ ->
        }
        mViewModel.deleteGroupLiveData.observe(this) { booleanResource ->
            when (booleanResource.status) {
                Resource.Status.LOADING -> {
                    showLoader()
                }
                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // Update fragment
                    (getCurrentFragment() as? ManageGroupFragment)?.updateGroupList(
                        mViewModel.mGroupList,
                        mViewModel.mSelectedGroup
                    )
                }
                Resource.Status.ERROR -> {
                    hideLoader()
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
        // Null messages are ignored. DIALOG_POPUP messages ask a question and run confirmAction
        // only after accept, dismissing first. Every other type shows an error dialog with the
        // message's own title, text and button label.
        mViewModel.messagesLiveDataLiveData.observe(this) { messageUIModel: GroupsViewModel.DisplayMessageModel? ->
            if (messageUIModel != null) {
                when (messageUIModel.type) {
                    DialogUtils.PopupType.DIALOG_POPUP -> DialogUtils.showAlertWithQuestionDialog(
                        this, supportFragmentManager, messageUIModel.title, messageUIModel.message)
                        .apply {
                            setOnAccept {
                                dismiss()
                                messageUIModel.confirmAction()
                            }
                        }
                    else -> {
                        DialogUtils.showGenericErrorDialog(
                            this, supportFragmentManager, messageUIModel.title, messageUIModel.message, messageUIModel.button)

                    }
                }
            }
        }
    }

    override fun onGroupSelected(selectedGroup: Group) {
        mViewModel.onChangeGroup(selectedGroup)
    }

    override fun onCreateGroupSelected() {
        mViewModel.setupCreateNewGroup()
    }

    override fun onDeleteGroupClicked(group: Group) {
        // Nothing is deleted unless the user accepts. Declining the dialog makes no view model
        // call, and the request code tags this particular dialog.
        DialogUtils.showAlertWithQuestionDialog(
            this,
            supportFragmentManager,
            group.name,
            getString(R.string.alert_message_delete_group),
            DELETE_GROUP_REQUEST_CODE
        )
            .apply {
                setOnAccept {
                    dismiss()
                    mViewModel.deleteGroup(group)
                }
            }
    }

    override fun onDeviceAddedToGroup(deviceId: String) {
        mViewModel.addDeviceToGroup(deviceId)
    }

    override fun onDeviceRemovedFromGroup(deviceId: String) {
        mViewModel.removeDeviceFromGroup(deviceId)
    }

    override fun onConfirmChanges() {
        mViewModel.confirmGroupEdit()
    }

    override fun onRenameGroup(name: String) {
        mViewModel.renameGroup(name)
    }

    private fun showLoader() {
        (findViewById<View>(R.id.progress) as FrameLayout).visibility = View.VISIBLE
    }

    private fun hideLoader() {
        (findViewById<View>(R.id.progress) as FrameLayout).visibility = View.GONE
    }

    override fun finish() {
        // The result must be set before super.finish so the caller receives it. RESULT_OK is
        // reported only when groupsAreChanged returns true; otherwise the caller gets
        // RESULT_CANCELED.
        setResult(if (mViewModel.groupsAreChanged()) RESULT_OK else RESULT_CANCELED)
        super.finish()
    }

    companion object {
        const val TAG = "ManageGroupActivity"
        private const val KEY_BUNDLE_DEVICE_ID = "com.privevo.elica.ui.ManageGroupActivity.KEY_BUNDLE_DEVICE_ID"
        private const val DELETE_GROUP_REQUEST_CODE = 5000
        /**
         * Builds the launch intent with the device id under the same private key that ready reads
         * back, so callers should start the activity through this method.
         */
        fun getIntent(context: Context, deviceId: String): Intent {
            val intent = Intent(context, ManageGroupActivity::class.java)
            intent.putExtra(KEY_BUNDLE_DEVICE_ID, deviceId)
            return intent
        }
    }
}
